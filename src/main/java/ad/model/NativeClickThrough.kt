/*
 * Implements the mutable click-through as a plain class, writing copy and value equality over its
 * four fields by hand.
 */
package ad.model

/**
 * The concrete click-through of a native ad, whose trackers and enabled flag change as it loads.
 */
class NativeClickThrough(
    override val url: String?,
    override val clickTrackers: List<String>,
    override val enabled: Boolean,
    override val redirectionTrackers: List<String>,
) : ClickThrough.MutableClickThrough() {
    /**
     * Returns a new instance, so an updated click-through never alters one already held elsewhere.
     */
    override fun copy(
        url: String?,
        clickTrackers: List<String>,
        enabled: Boolean,
        redirectionTrackers: List<String>,
    ): ClickThrough.MutableClickThrough = NativeClickThrough(url, clickTrackers, enabled, redirectionTrackers)

    /**
     * Equality and hashCode use the same four fields, so equal instances always hash alike.
     */
    override fun equals(other: Any?): Boolean =
        other is NativeClickThrough && url == other.url && clickTrackers == other.clickTrackers &&
            enabled == other.enabled && redirectionTrackers == other.redirectionTrackers

    override fun hashCode(): Int = listOf(url, clickTrackers, enabled, redirectionTrackers).hashCode()
}
