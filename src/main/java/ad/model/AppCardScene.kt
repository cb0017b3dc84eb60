/*
 * Models the scenes of a fullscreen ad as a sealed set of four kinds, so code that handles a scene
 * can switch on it exhaustively. Every kind carries the shared index, creative id, click-through,
 * promoted app, dark flag and a layout config. Each kind narrows config to its own AdLayout
 * subtype, so matching on the scene also yields the typed layout.
 */
package ad.model

/**
 * One scene of a fullscreen ad, in show order by [index]: an image, an HTML page, a video or the
 * promoted-app card. [id] is the creative id and [link] the click-through.
 */
sealed interface AppCardScene {
    val index: Int
    val creativeId: String?
    val clickThrough: ClickThrough.Fullscreen
    val promotedApp: PromotedApp
    /**
     * Declared here as the general AdLayout; ImageScene, HtmlScene, VideoScene and the card
     * override it with Image, Html, Video and PromotedAppCard respectively.
     */
    val config: AdLayout
    /**
     * Every kind defaults this to false.
     */
    val isDark: Boolean

    val id: String? get() = creativeId

    val link: ClickThrough.Fullscreen get() = clickThrough

    data class ImageScene(
        override val index: Int,
        override val creativeId: String?,
        val imageSrc: String,
        val isLastAd: Boolean,
        override val clickThrough: ClickThrough.Fullscreen,
        override val promotedApp: PromotedApp,
        override val config: AdLayout.Image,
        override val isDark: Boolean = false,
    ) : AppCardScene

    data class HtmlScene(
        override val index: Int,
        override val creativeId: String?,
        val source: MediaSource,
        val isEndCard: Boolean,
        val isLastAd: Boolean,
        override val clickThrough: ClickThrough.Fullscreen,
        override val promotedApp: PromotedApp,
        override val config: AdLayout.Html,
        override val isDark: Boolean = false,
    ) : AppCardScene {
        /** An HTML end-card is the playable one. */
        fun isPlayableEndCardScene(): Boolean = isEndCard
    }

    /**
     * This is the only scene that carries VAST event trackers and a mute flag, and the flag
     * defaults to false, so sound is on.
     */
    data class VideoScene(
        override val index: Int,
        override val creativeId: String?,
        val videoSrc: String,
        val isEndCard: Boolean,
        val isLastAd: Boolean,
        override val clickThrough: ClickThrough.Fullscreen,
        override val promotedApp: PromotedApp,
        override val config: AdLayout.Video,
        val trackings: AdEventTrackers,
        val isMute: Boolean = false,
        override val isDark: Boolean = false,
    ) : AppCardScene

    /**
     * Only the card has no source, end-card flag or last-ad flag, and its creative id defaults to
     * null.
     */
    data class PromotedAppCardSceneConfig(
        override val index: Int,
        override val promotedApp: PromotedApp,
        override val clickThrough: ClickThrough.Fullscreen,
        override val config: AdLayout.PromotedAppCard,
        override val creativeId: String? = null,
        override val isDark: Boolean = false,
    ) : AppCardScene
}
