/*
 * Names the parts of an ad view as singletons, each tagged by a string key, and maps keys back to
 * them.
 */
package ads

/**
 * An ad view element identified by its [key].
 */
public sealed class AdElement(
    /**
     * Each subclass fixes its key, and fromKey relies on these strings being distinct.
     */
    public val key: String,
) {
    public data object MainMedia : AdElement("mainMedia")

    public data object Cta : AdElement("cta")

    public data object Icon : AdElement("icon")

    public data object Title : AdElement("title")

    public data object Body : AdElement("body")

    public data object Advertiser : AdElement("advertiser")

    public data object Close : AdElement("close")

    public data object StoreOverlay : AdElement("storeOverlay")

    public data object Privacy : AdElement("privacy")

    public data object EndCard : AdElement("endCard")

    public data object Unknown : AdElement("unknown")

    public companion object {
        /**
         * Compares against each singleton's own key, so the mapping follows the constructors; a
         * null or unmatched key gives null, while "unknown" maps to Unknown rather than null.
         */
        public fun fromKey(key: String?): AdElement? {
            return when (key) {
                MainMedia.key -> MainMedia
                Cta.key -> Cta
                Icon.key -> Icon
                Title.key -> Title
                Body.key -> Body
                Advertiser.key -> Advertiser
                Close.key -> Close
                StoreOverlay.key -> StoreOverlay
                Privacy.key -> Privacy
                EndCard.key -> EndCard
                Unknown.key -> Unknown
                else -> null
            }
        }
    }
}
