package app.sdk

import ad.model.Ad
import ad.model.FullscreenAdEntity
import ads.AdFormat
import android.app.Activity
import app.nativead.InterstitialAdHandler
import app.nativead.NativeAdHandler
import diagnostics.DiagnosticReporter
import repository.BidProvider
import usecase.FetchBidUseCase
import usecase.LoadAdMetadataUseCase

/**
 * Default implementation of [SdkModule] that aggregates all SDK module
 * implementations into a single dependency composition.
 *
 * This class acts as the **root aggregator** for the SDK's dependency graph,
 * enabling structured and layered module support.
 *
 * It combines multiple specialized modules into one unified interface,
 * allowing consumers to interact with a consistent dependency API.
 *
 * Design principles:
 *
 * ```
 * Delegation-based composition (no boilerplate)
 * Clear separation of concerns across layers
 * Highly testable and replaceable architecture
 * Centralized dependency resolution entry point
 * ```
 *
 * All dependencies are supplied externally and delegated to their
 * respective layer implementations:
 *
 * @param providerModule Core infrastructure dependencies (context, JSON, API client)
 * @param networkModule Remote communication layer (HTTP client)
 * @param dataSourceModule Data retrieval abstractions
 * @param servicesModule Domain services
 * @param adLoaderModule Ad loading components
 * @param repositoryModule Repository layer
 * @param analyticsModule Diagnostics and ad event reporting
 * @param useCaseModule Domain business logic (bid fetch, assets, loading)
 * @param viewModelModule UI state and interaction logic
 * @param adFactory High-level factory for ad instances
 */
internal data class SdkModuleImpl(

    private val providerModule: ProviderModule,

    private val networkModule: NetworkModule,

    private val dataSourceModule: DataSourceModule,

    private val servicesModule: ServicesModule,

    private val adLoaderModule: AdLoaderModule,

    private val repositoryModule: RepositoryModule,

    private val analyticsModule: AnalyticsModule,

    private val useCaseModule: UseCaseModule,

    private val viewModelModule: ViewModelModule,

    private val adFactory: AdFactory,

    ) : SdkModule,
    ProviderModule by providerModule,
    NetworkModule by networkModule,
    DataSourceModule by dataSourceModule,
    ServicesModule by servicesModule,
    AdLoaderModule by adLoaderModule,
    RepositoryModule by repositoryModule,
    AnalyticsModule by analyticsModule,
    UseCaseModule by useCaseModule,
    ViewModelModule by viewModelModule,
    AdFactory by adFactory {


    /**
     * Delegates ViewModel instantiation to the UI/view-model layer module.
     */
    override fun createNativeAd(
        activity: Activity,
        ad: Ad,
        listener: NativeAdListener?,
        diagnosticReporter: DiagnosticReporter
    ): NativeAdViewModel {
        // An explicit override takes precedence over the interface delegation declared above, so
        // this call goes to viewModelModule.
        return viewModelModule.createNativeAd(activity, ad, listener, diagnosticReporter)
    }

    /**
     * Delegates fullscreen controller creation to the view-model layer.
     */
    override fun createFullscreenAd(
        activity: Activity,
        ad: FullscreenAdEntity,
        diagnosticReporter: DiagnosticReporter
    ): SceneController {
        // Same forwarding as createNativeAd; the reporter is passed through unchanged.
        return viewModelModule.createFullscreenAd(activity, ad, diagnosticReporter)
    }

    /**
     * Delegates bid fetching use case construction.
     */
    override fun createFetchBidUseCase(
        bidFetcherRepository: BidProvider,
        diagnosticReporter: DiagnosticReporter
    ): FetchBidUseCase {
        // AdFactoryImpl builds bid use cases through this path. The repository and reporter are
        // forwarded as given, and no reporter of its own is added here.
        return useCaseModule.createFetchBidUseCase(bidFetcherRepository, diagnosticReporter)
    }

    /**
     * Delegates ad loader factory use case construction.
     */
    override fun createAdLoaderFactoryUseCase(adLoader: AdLoader): AdLoaderFactoryUseCase {
        // Forwards the loader unchanged to useCaseModule.
        return useCaseModule.createAdLoaderFactoryUseCase(adLoader)
    }

    /**
     * Creates a native ad instance through the high-level factory layer.
     */
    override fun createBannerAd(activity: Activity): NativeAdHandler {
        // Forwarded to adFactory. As a data class, copy() can swap in another factory while the
        // other nine modules stay in place, and equality compares all ten modules.
        return adFactory.createBannerAd(activity)
    }

    /**
     * Creates a placement-based ad instance through the high-level factory layer.
     */
    override fun createInterstitialAd(activity: Activity, placement: AdFormat): InterstitialAdHandler {
        // Placement is passed to adFactory as received.
        return adFactory.createInterstitialAd(activity, placement)
    }

    /**
     * Delegates ad loading use case instantiation with diagnostics.
     */
    override fun createLoadAdMetadataUseCase(
        adLoader: AdLoaderConfig,
        diagnosticReporter: DiagnosticReporter
    ): LoadAdMetadataUseCase {
        // Both the loader config and the reporter go to useCaseModule unchanged.
        return useCaseModule.createLoadAdMetadataUseCase(adLoader, diagnosticReporter)
    }

    /**
     * Delegates creation of use case responsible for preparing ad placements.
     */
    override fun createPlacementUseCase(placement: AdFormat): PlacementUseCase {
        // The placement reaches useCaseModule as given; any reporter setup happens there.
        return useCaseModule.createPlacementUseCase(placement)
    }

    /**
     * Delegates use case responsible for executing ad loading operations.
     */
    override fun createAdLoadingUseCase(adLoader: AdLoader): AdLoadingUseCase {
        // Nothing is cached here, so repeated calls return whatever useCaseModule produces.
        return useCaseModule.createAdLoadingUseCase(adLoader)
    }
}
