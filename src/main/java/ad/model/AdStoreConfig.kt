/*
 * Store settings; enabled defaults to delay >= 0, so default -1.0 disables.
 */
package ad.model

data class AdStoreConfig(
    val delay: Double = -1.0,
    val dismissable: Boolean = true,
    val enabled: Boolean = delay >= 0,
)
