package ad.model

import ads.AdInfo

/**
 * A loaded native ad: its content items (assets loaded) with the merged trackers.
 */
data class Ad(
    val contentItems: List<ContentItem>,
    val clickThrough: ClickThrough.MutableClickThrough,
    val impressionTrackers: List<String>,
    val extras: AdExtras,
    val creativeId: String?,
    /** Verification vendors for Open Measurement; none unless the bid names them. */
    val measurementResources: List<model.VerificationResource> = emptyList(),
) {
    val title: ContentItem.Title?
        get() = contentItems.filterIsInstance<ContentItem.Title>().firstOrNull { it.id == TITLE_ID }

    val body: ContentItem.Data?
        get() = contentItems.filterIsInstance<ContentItem.Data>().firstOrNull { it.id == BODY_ID }

    val callToAction: ContentItem.Data?
        get() = contentItems.filterIsInstance<ContentItem.Data>().firstOrNull { it.id == CTA_ID }

    /** The main media: the video if there is one, else the image with the main-media id. */
    val mediaItem: ContentItem.MediaItem?
        get() = contentItems.filterIsInstance<ContentItem.MediaItem.Video>().firstOrNull()
            ?: contentItems.filterIsInstance<ContentItem.MediaItem>().firstOrNull { it.id == MAIN_MEDIA_ID }

    companion object {
        /** Native element ids, as the metadata lookups use them. */
        const val TITLE_ID = 1
        const val BODY_ID = 3
        const val MAIN_MEDIA_ID = 5
        const val CTA_ID = 6
    }
}

/**
 * A native ad's metadata, known before its assets load.
 */
data class AdMetadata(
    val elements: List<MetadataElement>,
    val extras: AdExtras,
    val creativeId: String?,
)

sealed interface MetadataElement {
    val id: Int

    data class TitleElement(override val id: Int, val text: String) : MetadataElement

    data class TextElement(override val id: Int, val text: String) : MetadataElement

    data class ImageElement(override val id: Int, val url: String) : MetadataElement

    data class ActionElement(override val id: Int, val url: String) : MetadataElement
}

/** Events a native ad view reports to its handler. */
sealed interface NativeAdEvent {
    data object Clicked : NativeAdEvent

    data object Impression : NativeAdEvent
}

/** Load progress of an ad handler. */
enum class LoadState {
    None,
    Loading,
    LoadSuccess,
    LoadFailure,
    Destroyed,
}

/** Scene type names of native ads, by their main media. */
object AdTypes {
    fun toTypeName(ad: Ad): String = when (ad.mediaItem) {
        is ContentItem.MediaItem.Video -> "video"
        is ContentItem.MediaItem.Image -> "image"
        null -> "native"
    }
}

/** Stable id of a media asset for measurement. */
val ContentItem.MediaItem.identifier: String
    get() = when (this) {
        is ContentItem.MediaItem.Image -> uuid
        is ContentItem.MediaItem.Video -> uuid
    }

/** The creative id of the bid extras wins over the ad's own. */
fun Ad.toAdInfo(): AdInfo = extras.toAdInfo(creativeId)

fun AdMetadata.toAdInfo(): AdInfo = extras.toAdInfo(creativeId)

private fun AdExtras.toAdInfo(fallbackCreativeId: String?): AdInfo = AdInfo(
    creativeId = creativeId ?: fallbackCreativeId,
    creativeType = type,
    campaignId = campaignId,
    price = price,
)
