package ad.model

/**
 * A loaded native ad: its content items (title, texts, image and video media with their files),
 * its click-through and impression trackers, and the bid's extras.
 */
data class Ad(
    val contentItems: List<ContentItem>,
    val clickThrough: ClickThrough.MutableClickThrough,
    val impressionTrackers: List<String>,
    val extras: AdExtras,
    val creativeId: String?,
) {
    /** The ad's main media: its video if it has one, else its first image. */
    val mediaItem: ContentItem.MediaItem?
        get() = contentItems.filterIsInstance<ContentItem.MediaItem.Video>().firstOrNull()
            ?: contentItems.filterIsInstance<ContentItem.MediaItem>().firstOrNull()
}
