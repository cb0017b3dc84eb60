/*
 * Names where ad media comes from: a URL in two variants, or inline content.
 */
package ad.model

sealed interface MediaSource {
    val awaitHtmlLoadEvent: Boolean

    data class Downloadable(
        val url: String,
        override val awaitHtmlLoadEvent: Boolean = false,
    ) : MediaSource

    /**
     * Only this variant gives awaitHtmlLoadEvent no default, so callers must set it.
     */
    data class NonDownloadable(
        val url: String,
        override val awaitHtmlLoadEvent: Boolean,
    ) : MediaSource

    data class Embedded(
        val content: String,
        override val awaitHtmlLoadEvent: Boolean = false,
    ) : MediaSource
}
