/*
 * Builds the `ContentItem` variants (data, title, image, video) from raw fields. Image and video
 * aspect ratios are parsed from text through `parseFloatOrZero`. The video item takes its URL from
 * a VAST wrapper creative and gets its trackers from `mapTracking`.
 */
package ad.mapping

import ad.model.ContentItem
import ad.model.LoadedFile
import ad.model.VastCreative

/**
 * Parses [text] as a float; returns 0 when it is null or not a number.
 */
fun parseFloatOrZero(text: String?): Float {
    // `toFloat` throws on text such as "16:9" or "", and `runCatching` turns that into 0f. Text
    // like "NaN" or "Infinity" still parses, so the result is not always finite.
    return runCatching { text?.toFloat() ?: 0f }.getOrDefault(0f)
}

fun createValueItem(id: Int, value: String): ContentItem.Data {
    return ContentItem.Data(
        id = id,
        value = value
    )
}

fun createImageItem(id: Int, imageUrl: String, text: String?, resource: LoadedFile): ContentItem.MediaItem.Image {
    return ContentItem.MediaItem.Image(
        id = id,
        url = imageUrl,
        resource = resource,
        aspectRatio = parseFloatOrZero(text)
    )
}

fun createTitleItem(
    id: Int,
    title: String
): ContentItem.Title {
    return ContentItem.Title(
        id = id,
        text = title
    )
}

fun createVideoItem(
    id: Int,
    text: String?,
    vastCreative: VastCreative.Wrapper,
    resource: LoadedFile
): ContentItem.MediaItem.Video {
    return ContentItem.MediaItem.Video(
        id = id,
        url = vastCreative.url,
        resource = resource,
        aspectRatio = parseFloatOrZero(text),
        tracking = mapTracking(vastCreative.tracking)
    )
}
