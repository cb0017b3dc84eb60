/*
 * Describes how an ad is laid out, as one of four closed variants: video, image, HTML and promoted
 * app card. Because the interface is sealed, a when over AdLayout can cover every variant without
 * an else branch.
 */
package ad.model

/**
 * Only ctaConfig and displayMode can be read through the interface. Every variant also holds
 * close, privacy, store and redirection settings, but reading them needs a cast or a when.
 */
sealed interface AdLayout {
    val ctaConfig: AdCtaConfig

    val displayMode: DisplayMode

    /**
     * Only this variant carries mute, progress and auto-close settings.
     */
    data class Video(
        val closeConfig: AdCloseConfig,

        val privacyConfig: AdPrivacyConfig,
        val storeConfig: AdStoreConfig,

        override val ctaConfig: AdCtaConfig,

        val redirectionStrategy: RedirectionStrategy,

        override val displayMode: DisplayMode,

        val muteConfig: AdMuteConfig,
        val autoCloseEnabled: Boolean,
        val progressConfig: AdProgressConfig,
    ) : AdLayout

    data class Image(
        val closeConfig: AdCloseConfig,
        val privacyConfig: AdPrivacyConfig,
        val storeConfig: AdStoreConfig,

        override val ctaConfig: AdCtaConfig,
        override val displayMode: DisplayMode,

        val redirectionStrategy: RedirectionStrategy,
    ) : AdLayout

    /**
     * Only this variant adds a loading strategy and a loading-card flag.
     */
    data class Html(
        val closeConfig: AdCloseConfig,
        val privacyConfig: AdPrivacyConfig,
        val storeConfig: AdStoreConfig,

        override val ctaConfig: AdCtaConfig,

        val redirectionStrategy: RedirectionStrategy,

        override val displayMode: DisplayMode,

        val loadingStrategy: LoadingStrategy,
        val loadingCardEnabled: Boolean,
    ) : AdLayout

    data class PromotedAppCard(
        val closeConfig: AdCloseConfig,

        override val ctaConfig: AdCtaConfig,

        val redirectionStrategy: RedirectionStrategy,
        val privacyConfig: AdPrivacyConfig,

        override val displayMode: DisplayMode,

        val storeConfig: AdStoreConfig,
    ) : AdLayout
}
