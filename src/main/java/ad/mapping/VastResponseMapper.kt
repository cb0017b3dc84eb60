/*
 * Turns a parsed VAST response and its bid response into a `FullscreenAdEntity`. `buildAdResponse`
 * walks the creatives in order, and `buildScene` sends each one to the wrapper (video) or inline
 * (image or HTML) builder. Every builder looks up a per-index creative config from the bid's
 * `AdCreativeList` and picks a layout builder that fixes the display mode. All scenes share one
 * redirection URL list and the bid's promoted app. A promoted-app card with a mostly default
 * layout is appended only when at least one scene exists. An inline creative without resources
 * throws `AdException`, which aborts the whole mapping.
 */
package ad.mapping

import ad.model.AdCloseConfig
import ad.model.AdCreativeConfig
import ad.model.AdCreativeList
import ad.model.AdCtaConfig
import ad.model.AdLayout
import ad.model.AdPrivacyConfig
import ad.model.AdStoreConfig
import ad.model.AppCardScene
import ad.model.BidResponse
import ad.model.ClickThrough
import ad.model.CreativeResource
import ad.model.DisplayMode
import ad.model.FullscreenAdEntity
import ad.model.MediaSource
import ad.model.PromotedApp
import ad.model.RedirectionStrategy
import ad.model.VastCreative
import ad.model.VastResponse
import ad.model.getOrDefault
import errors.AdErrorCode
import errors.AdException
import ads.AdFormat

/**
 * Builds a domain [FullscreenAdEntity] from a [VastResponse] and [BidResponse].
 *
 * Each VAST creative becomes one [AppCardScene] via [buildScene]; the promoted-app card follows
 * them as the last scene, with the last creative's click-through.
 */
fun buildAdResponse(vast: VastResponse, bidResponse: BidResponse): FullscreenAdEntity {
    val adConfig = bidResponse.adConfig
    val promotedApp = bidResponse.promotedApp
    val placementType = bidResponse.placement

    // The redirection list is extracted once and passed unchanged to every scene's click-through.
    val redirections = extractRedirections(vast)

    // Only the scene whose index equals `lastIdx` gets `isLast` = true. With no creatives,
    // `lastIdx` is -1 and no scene is marked last.
    val lastIdx = vast.creatives.lastIndex
    val scenes = vast.creatives.mapIndexed { index, creative ->
        val isLast = index == lastIdx
        buildScene(
            index = index,
            creative = creative,
            redirections = redirections,
            placementType = placementType,
            promotedApp = promotedApp,
            adConfig = adConfig,
            isLast = isLast,
        )
    }

    // With 3 creatives, the scenes get indices 0, 1 and 2, and the card gets index 3. Its
    // redirection strategy comes from the config looked up for index 3. With an empty creative
    // list, `lastOrNull` is null, so no card is built and the entity has no scenes.
    val promotedCard = scenes.lastOrNull()?.let { last ->
        buildDefaultCreative(
            index = scenes.size,
            promotedApp = promotedApp,
            clickThrough = last.clickThrough,
            strategy = adConfig.getOrDefault(placementType, scenes.size).redirectionStrategy,
            displayMode = adConfig.displayMode,
        )
    }

    // `listOfNotNull` keeps the card last and leaves it out when it was never built.
    return FullscreenAdEntity(
        placement = placementType,
        scenes = scenes + listOfNotNull(promotedCard),
        impressionTrackers = vast.impressionTrackers,
        extra = bidResponse.extras,
    )
}

/**
 * Only the first link of type "redirection" is used, and later ones are ignored. With no such
 * link, the result is an empty list.
 */
private fun extractRedirections(vast: VastResponse): List<String> =
    vast.links
        .firstOrNull { it.type == "redirection" }
        ?.urls
        ?: emptyList()

/**
 * The `when` has one branch for each `VastCreative` subtype. Both branches receive the same index,
 * so the scene index always matches the creative's position.
 */
private fun buildScene(
    index: Int,
    creative: VastCreative,
    redirections: List<String>,
    placementType: AdFormat,
    promotedApp: PromotedApp,
    adConfig: AdCreativeList,
    isLast: Boolean,
): AppCardScene =
    when (creative) {
        is VastCreative.Wrapper -> buildWrapperCreative(
            index = index,
            creative = creative,
            redirections = redirections,
            placementType = placementType,
            promotedApp = promotedApp,
            adConfig = adConfig,
            isLast = isLast,
        )
        is VastCreative.Inline -> buildInlineCreative(
            index = index,
            creative = creative,
            redirections = redirections,
            placementType = placementType,
            promotedApp = promotedApp,
            adConfig = adConfig,
            isLast = isLast,
        )
    }

/**
 * Inline case: the scene is built from the resource with the lowest priority;
 * on equal priorities the first one wins.
 */
private fun buildInlineCreative(
    index: Int,
    creative: VastCreative.Inline,
    redirections: List<String>,
    placementType: AdFormat,
    promotedApp: PromotedApp,
    adConfig: AdCreativeList,
    isLast: Boolean,
): AppCardScene {
    // If the resource list is empty, this throws, and the exception propagates out of
    // `buildAdResponse`.
    val resource = selectLowestPriority(creative.resources)

    // The config is chosen by placement and this scene's position, so scenes in one ad can have
    // different close, CTA or store settings.
    val selectedConfig = adConfig.getOrDefault(placementType, index)
    val clickThrough = ClickThrough.Fullscreen(creative.clickUrl, creative.clickTrackers, redirections)

    // End-cards use the configured display mode, other creatives are always pushed.
    val displayMode = if (creative.type == "end-card") adConfig.displayMode else DisplayMode.Push

    // An image resource gives an `ImageScene` whose layout is always Push. Iframe and HTML
    // resources give an `HtmlScene` whose layout uses the display mode chosen above.
    return when (resource) {
        is CreativeResource.Image -> {
            val url = resource.url
            AppCardScene.ImageScene(
                index = index,
                creativeId = creative.creativeId,
                imageSrc = url,
                isLastAd = isLast,
                clickThrough = clickThrough,
                promotedApp = promotedApp,
                config = buildCompanionConfig(selectedConfig),
            )
        }
        is CreativeResource.IFrame -> {
            val url = resource.url
            val isHtmlEndCard = creative.type == "end-card"
            AppCardScene.HtmlScene(
                index = index,
                creativeId = creative.creativeId,
                source = if (isHtmlEndCard) {
                    // An end-card iframe URL is wrapped as non-downloadable, while other iframe
                    // URLs are marked downloadable.
                    MediaSource.NonDownloadable(url, true)
                } else {
                    MediaSource.Downloadable(url)
                },
                isEndCard = isHtmlEndCard,
                isLastAd = isLast,
                clickThrough = clickThrough,
                promotedApp = promotedApp,
                config = buildAdConfig(selectedConfig, displayMode),
            )
        }
        is CreativeResource.Html -> {
            // HTML markup is embedded in the scene directly, so there is no URL to fetch.
            val markup = resource.content
            val isHtmlEndCard = creative.type == "end-card"
            AppCardScene.HtmlScene(
                index = index,
                creativeId = creative.creativeId,
                source = MediaSource.Embedded(markup),
                isEndCard = isHtmlEndCard,
                isLastAd = isLast,
                clickThrough = clickThrough,
                promotedApp = promotedApp,
                config = buildAdConfig(selectedConfig, displayMode),
            )
        }
    }
}

/**
 * `minByOrNull` returns null only for an empty list, and that case becomes
 * `NoCompanionCreativesError`.
 */
private fun selectLowestPriority(resources: List<CreativeResource>): CreativeResource =
    resources.minByOrNull { it.priority }
        ?: throw AdException(AdErrorCode.NoCompanionCreativesError)

/**
 * A wrapper creative always becomes a video scene that is never an end card, with its VAST
 * trackers mapped into sorted lists.
 */
private fun buildWrapperCreative(
    index: Int,
    creative: VastCreative.Wrapper,
    redirections: List<String>,
    placementType: AdFormat,
    promotedApp: PromotedApp,
    adConfig: AdCreativeList,
    isLast: Boolean,
): AppCardScene.VideoScene {
    val clickThrough = ClickThrough.Fullscreen(creative.clickUrl, creative.clickTrackers, redirections)

    val selectedConfig = adConfig.getOrDefault(placementType, index)
    val videoSrc = creative.url
    val config = buildLinearConfig(selectedConfig)
    val tracking = mapTracking(creative.tracking)

    return AppCardScene.VideoScene(
        index = index,
        creativeId = creative.creativeId,
        videoSrc = videoSrc,
        isEndCard = false,
        isLastAd = isLast,
        clickThrough = clickThrough,
        promotedApp = promotedApp,
        config = config,
        trackings = tracking
    )
}

/**
 * The promoted-app card has no creative id. Its click-through is the last scene's, so tapping it
 * behaves like tapping that scene.
 */
private fun buildDefaultCreative(
    index: Int,
    promotedApp: PromotedApp,
    clickThrough: ClickThrough.Fullscreen,
    strategy: RedirectionStrategy,
    displayMode: DisplayMode
): AppCardScene.PromotedAppCardSceneConfig {
    return AppCardScene.PromotedAppCardSceneConfig(
        index = index,
        promotedApp = promotedApp,
        clickThrough = clickThrough,
        config = buildDefaultConfig(strategy, displayMode)
    )
}

private fun buildDefaultConfig(
    strategy: RedirectionStrategy,
    displayMode: DisplayMode
): AdLayout.PromotedAppCard {
    // Only the strategy and display mode come from the bid. The close delay of 2 and the privacy,
    // store and CTA settings are fixed defaults, whatever the per-scene configs hold.
    val closeConfig = AdCloseConfig(delay = 2)
    val privacyConfig = AdPrivacyConfig()
    val storeOverlayConfig = AdStoreConfig()
    val ctaConfig = AdCtaConfig()
    return AdLayout.PromotedAppCard(
        closeConfig = closeConfig,
        ctaConfig = ctaConfig,
        redirectionStrategy = strategy,
        privacyConfig = privacyConfig,
        displayMode = displayMode,
        storeConfig = storeOverlayConfig
    )
}

/**
 * The video layout copies the scene's config but forces Push, so the configured display mode never
 * reaches video scenes.
 */
private fun buildLinearConfig(config: AdCreativeConfig) = AdLayout.Video(
    closeConfig = config.closeConfig,
    privacyConfig = config.privacyConfig,
    storeConfig = config.storeOverlayConfig,
    ctaConfig = config.ctaConfig,
    redirectionStrategy = config.redirectionStrategy,
    displayMode = DisplayMode.Push,
    muteConfig = config.muteConfig,
    autoCloseEnabled = config.autoCloseEnabled,
    progressConfig = config.progressbarConfig
)

/**
 * Layout for image cards; always pushed.
 */
private fun buildCompanionConfig(config: AdCreativeConfig) = AdLayout.Image(
    closeConfig = config.closeConfig,
    privacyConfig = config.privacyConfig,
    storeConfig = config.storeOverlayConfig,
    ctaConfig = config.ctaConfig,
    displayMode = DisplayMode.Push,
    redirectionStrategy = config.redirectionStrategy,
)

/**
 * Unlike the video and image builders, the HTML layout takes its display mode from the caller: the
 * configured mode for end-cards and Push otherwise.
 */
private fun buildAdConfig(config: AdCreativeConfig, displayMode: DisplayMode) = AdLayout.Html(
    closeConfig = config.closeConfig,
    privacyConfig = config.privacyConfig,
    storeConfig = config.storeOverlayConfig,
    ctaConfig = config.ctaConfig,
    redirectionStrategy = config.redirectionStrategy,
    displayMode = displayMode,
    loadingStrategy = config.loadingStrategy,
    loadingCardEnabled = config.loadingCardEnabled,
)
