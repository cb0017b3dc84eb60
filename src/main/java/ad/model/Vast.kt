package ad.model

/**
 * A parsed VAST document: its creatives in order, impression trackers and typed link groups.
 */
data class VastResponse(
    val creatives: List<VastCreative>,
    val impressionTrackers: List<String>,
    val links: List<VastLink>,
)

data class VastLink(
    val type: String?,
    val urls: List<String>,
)

/**
 * A parsed VAST creative: a linear (video) media file, or a companion with its resources.
 */
sealed interface VastCreative {
    val creativeId: String?
    val clickUrl: String?
    val clickTrackers: List<String>

    data class Wrapper(
        val url: String,
        override val clickUrl: String?,
        override val clickTrackers: List<String>,
        override val creativeId: String?,
        val tracking: VastLinearTracking,
    ) : VastCreative

    /** [type] "end-card" marks the companion shown after the other scenes. */
    data class Inline(
        val resources: List<CreativeResource>,
        override val clickUrl: String?,
        override val clickTrackers: List<String>,
        val type: String?,
        override val creativeId: String?,
    ) : VastCreative
}
