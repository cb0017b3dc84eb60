/*
 * Bid payload: placement, adm, creatives, promoted app, extras, and a nullable orientation.
 */
package ad.model

import ads.AdFormat

data class BidResponse(
    val placement: AdFormat,
    val adm: String,
    val adConfig: AdCreativeList,
    val promotedApp: PromotedApp,
    val orientation: Int?,
    val extras: AdExtras,
)
