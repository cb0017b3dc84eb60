/*
 * Mutable flags recording whether impression and click were already tracked.
 */
package ad.model

internal data class AdTrackingState(
    var isImpressionTracked: Boolean = false,
    var isClickTracked: Boolean = false,
)
