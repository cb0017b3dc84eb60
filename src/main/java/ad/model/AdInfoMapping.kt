package ad.model

import ads.AdInfo

/** The public info of a loaded native ad. */
fun Ad.toAdInfo(): AdInfo = extras.toAdInfo(creativeId)

/** The public info of a native bid whose assets are still loading. */
fun AdMetadata.toAdInfo(): AdInfo = extras.toAdInfo(null)

private fun AdExtras.toAdInfo(adCreativeId: String?) = AdInfo(
    creativeId = adCreativeId ?: creativeId,
    creativeType = type,
    campaignId = campaignId,
    price = price,
)

/** Type names of native ads for diagnostics, after their main media. */
object AdTypes {
    fun toTypeName(ad: Ad): String = when (ad.mediaItem) {
        is ContentItem.MediaItem.Video -> "video"
        is ContentItem.MediaItem.Image -> "image"
        null -> "native"
    }
}
