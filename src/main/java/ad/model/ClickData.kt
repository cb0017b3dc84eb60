/*
 * Describes one click; all fields except isAutomatic and isExternalRedirection are nullable.
 */
package ad.model

import ads.AdElement

data class ClickData(
    val assetId: String?,
    val assetType: String?,
    val isAutomatic: Boolean,
    val clickedElement: AdElement?,
    val clickCoordinates: ClickCoordinates?,
    val isExternalRedirection: Boolean,
    val timeSinceShow: Long?,
)
