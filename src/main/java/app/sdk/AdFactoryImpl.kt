package app.sdk

import ads.AdFormat
import android.app.Activity
import app.nativead.InterstitialAdHandler
import app.nativead.NativeAdHandler

/**
 * SDK ad factory — main entry point for creating ad handlers.
 *
 * Creates and initializes all necessary components for:
 * - Native ads (view-based rendering)
 * - Placement-based ads (e.g. interstitial)
 *
 * All dependencies are resolved via [SdkModule], ensuring centralized
 * dependency injection and testability.
 */
internal class AdFactoryImpl : AdFactory {

    /**
     * Creates a [NativeAdHandler] instance for rendering native ads
     * directly inside a UI component.
     *
     * The handler is built from:
     *
     * ```
     * NativeAdHandler
     *  ├── FetchBidUseCase           — fetches bids for the native placement
     *  ├── AdLoadingUseCase          — loads the ad
     *  ├── AdLoaderFactoryUseCase    — creates ad loaders
     *  └── DiagnosticReporter        — reports diagnostics for the native placement
     * ```
     *
     * @param activity The current [Activity] context used for lifecycle and view binding.
     * @return Fully initialized [NativeAdHandler] ready for ad loading and rendering.
     */
    override fun createBannerAd(activity: Activity): NativeAdHandler {

        // SdkModuleProvider must be initialized before any handler is created.
        val module = SdkModuleProvider.instance()

        // Placement is set before the reporter is passed on. The same instance goes to both the
        // bid use case and the handler, so their diagnostics carry NATIVE.
        val diagnostics = module.diagnosticReporter().also {
            it.setPlacement(AdFormat.NATIVE)
        }

        // adLoader() is called separately for the loading use case and the loader-factory use
        // case.
        return NativeAdHandler(
            activity = activity,
            fetchBidUseCase = module.createFetchBidUseCase(module.bidFetcherRepository(), diagnostics),
            adLoadingUseCase = module.createAdLoadingUseCase(
                module.adLoader()
            ),
            adLoaderFactoryUseCase = module.createAdLoaderFactoryUseCase(
                module.adLoader()
            ),
            diagnosticReporter = diagnostics
        )
    }

    /**
     * Creates an [InterstitialAdHandler] instance for managing the lifecycle
     * of an ad shown for the given placement.
     *
     * The handler is built from:
     *
     * ```
     * InterstitialAdHandler
     *  ├── FetchBidUseCase           — fetches bids for the placement
     *  ├── LoadAdMetadataUseCase     — loads the ad
     *  └── DiagnosticReporter        — reports diagnostics for the placement
     * ```
     *
     * @param activity The current [Activity] context used for lifecycle and rendering.
     * @param placement The ad placement to load.
     * @return Initialized [InterstitialAdHandler] ready to manage the ad flow.
     */
    override fun createInterstitialAd(
        activity: Activity,
        placement: AdFormat
    ): InterstitialAdHandler {

        val module = SdkModuleProvider.instance()

        // Unlike the native path, the placement comes from the caller.
        val diagnostics = module.diagnosticReporter().also {
            it.setPlacement(placement)
        }

        // Metadata loading uses adLoaderConfig(), not adLoader(), and gets the same reporter as
        // the bid use case.
        return InterstitialAdHandler(
            activity = activity,
            placement = placement,
            bidFetcherUseCase = module.createFetchBidUseCase(module.bidFetcherRepository(), diagnostics),
            adLoaderUseCase = module.createLoadAdMetadataUseCase(
                adLoader = module.adLoaderConfig(),
                diagnosticReporter = diagnostics
            ),
            diagnosticReporter = diagnostics
        )
    }
}
