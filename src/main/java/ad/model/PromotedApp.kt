package ad.model

/** The app an ad promotes, shown on its card and store overlay. */
data class PromotedApp(
    val name: String?,
    val description: String?,
    val remoteIcon: String?,
)
