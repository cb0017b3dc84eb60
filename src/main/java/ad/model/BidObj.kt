package ad.model

/**
 * A parsed native bid: its elements by asset id, trackers, click-through and extras.
 */
data class BidObj(
    val elements: List<BidObjElement>,
    val impressionTrackers: List<String>,
    val clickThrough: ClickThrough.MutableClickThrough,
    val extras: AdExtras,
    val creativeId: String?,
)

/**
 * A native bid element. Video elements point at a VAST document, image elements at the file;
 * [Video.value] and [Image.value] carry the element's text (a fallback title or aspect ratio).
 */
sealed interface BidObjElement {
    val id: Int

    data class Video(override val id: Int, val assetUrl: String, val value: String) : BidObjElement

    data class Image(override val id: Int, val assetUrl: String, val value: String) : BidObjElement

    data class Value(override val id: Int, val nativeValue: String) : BidObjElement

    data class Title(override val id: Int, val nativeValue: String) : BidObjElement
}
