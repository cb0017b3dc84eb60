package navigation

/**
 * Opens URLs outside the SDK (click-throughs, the privacy policy).
 */
interface ExternalLinkNavigator {
    /** False when nothing could open the URL. */
    fun open(url: String): Boolean
}
