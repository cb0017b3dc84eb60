package mapping

import ad.model.ClickData
import ads.AdElement

/**
 * The click data of a click on this element of a native ad: [emitted] marks a click the SDK made
 * itself, [overlap] one that opens nothing outside the app.
 */
fun AdElement.toClickRequest(emitted: Boolean, overlap: Boolean): ClickData = ClickData(
    assetId = null,
    assetType = null,
    isAutomatic = emitted,
    clickedElement = this,
    clickCoordinates = null,
    isExternalRedirection = !overlap,
    timeSinceShow = null,
)
