package ad.model

/**
 * 偏移URL
 * @param url URL
 * @param offset 偏移
 */
class OffsetUrl(
    val url: String,
    val offset: TrackingOffset
)
