/*
 * Maps a page's orientation string to its entry; null or unmatched input gives null.
 */
package ads.mraid

/** MRAID forceOrientation values. */
enum class Orientation(val value: String) {
    PORTRAIT("portrait"),
    LANDSCAPE("landscape"),
    NONE("none");

    companion object {
        fun fromString(value: String?): Orientation? = entries.firstOrNull { it.value == value }
    }
}
