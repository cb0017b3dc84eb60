package app.sdk

import ads.AdFormat
import diagnostics.DiagnosticReporter
import repository.BidProvider
import usecase.FetchBidUseCase
import usecase.LoadAdMetadataUseCase
import usecase.PrepareAssetsUseCase

/**
 * Implementation of [UseCaseModule] responsible for wiring
 * domain-layer use cases required by the Ad pipeline.
 *
 * This module provides business logic interfaces used by
 * presentation layers (e.g., ViewModels) and orchestrates
 * interactions between repositories, data sources, and services.
 */
internal class UseCaseModuleImpl : UseCaseModule {

    /**
     * Creates [BidFetcherRepository] from the file loader,
     * the beacon sink and a diagnostic reporter.
     *
     * @return Configured [BidFetcherRepository]
     */
    private fun createBidFetcherRepository(): BidFetcherRepository {

        // Each call builds a new repository. Its reporter comes from a separate
        // diagnosticReporter() call, not from the caller, and has no placement set here.
        val module = SdkModuleProvider.instance()

        return BidFetcherRepository(
            fileLoader = module.fileLoader(),
            beaconSink = module.beaconSink(),
            analytics = module.diagnosticReporter()
        )
    }

    /**
     * Creates [AdLoaderUseCase] responsible for coordinating placement resolution
     * and bid fetching workflow.
     *
     * @param diagnosticReporter Analytics reporter used for tracking and error handling.
     * @return Configured [AdLoaderUseCase] instance.
     */
    private fun createAdLoaderUseCase(diagnosticReporter: DiagnosticReporter): AdLoaderUseCase {

        val module = SdkModuleProvider.instance()

        // The diagnosticReporter argument goes only to AdLoaderUseCase; the bid repository gets
        // its own.
        return AdLoaderUseCase(
            placementRepository = PlacementRepository(
                module.context()
            ),
            bidFetcherRepository = createBidFetcherRepository(),
            diagnosticReporter = diagnosticReporter
        )
    }

    /**
     * Creates [AdLoaderContext] backed by the ad cache.
     */
    private fun createAdLoaderContext(): AdLoaderContext {

        // A new AdLoaderContext per call; only adCache comes from the module.
        return AdLoaderContext(
            adCache = SdkModuleProvider.instance().adCache()
        )
    }

    /**
     * Creates [AdLoaderFactory] from the boot configuration provider,
     * the ad storage and the JSON parser.
     *
     * @return Configured [AdLoaderFactory] instance
     */
    private fun createAdLoaderFactory(): AdLoaderFactory {

        val module = SdkModuleProvider.instance()

        // Built fresh per call from module-provided configuration, storage and JSON parser.
        return AdLoaderFactory(
            configProvider = module.bootConfigurationProvider(),
            memoryAdDataSource = module.adStorage(),
            adJsonParser = module.adJsonParser()
        )
    }

    /**
     * Creates [AdRepository] backed by the bidding engine.
     *
     * @return Configured [AdRepository]
     */
    private fun createAdRepository(): AdRepository {

        return AdRepository(
            biddingEngine = SdkModuleProvider.instance().biddingEngine()
        )
    }

    /**
     * Creates [FetchBidUseCase] responsible for initiating and delegating
     * bid requests to the repository layer.
     *
     * @param bidFetcherRepository Repository responsible for executing network bid requests.
     * @param diagnosticReporter Reporter used for logging or monitoring bid performance.
     * @return Configured [FetchBidUseCase].
     */
    override fun createFetchBidUseCase(bidFetcherRepository: BidProvider, diagnosticReporter: DiagnosticReporter): FetchBidUseCase {

        // createAdFetchUseCase is called directly on this class here. The PrepareAssets and
        // Placement use cases go through module.createAdFetchUseCase() instead.
        return FetchBidUseCase(
            adFetchUseCase = createAdFetchUseCase(),
            bidFetcherRepository = bidFetcherRepository,
            diagnosticReporter = diagnosticReporter
        )
    }

    /**
     * Creates [AdFetchUseCase], which serves as the internal
     * communication layer between the bid client and bid repository.
     *
     * @return Configured [AdFetchUseCase].
     */
    override fun createAdFetchUseCase(): AdFetchUseCase {

        // A new AdFetchUseCase per call, wrapping bidTokenRepository() from the module.
        return AdFetchUseCase(
            bidTokenRepository = SdkModuleProvider.instance().bidTokenRepository()
        )
    }

    /**
     * Creates [PrepareAssetsUseCase] responsible for coordinating the
     * preparation of ad assets.
     *
     * @return Configured [PrepareAssetsUseCase].
     */
    override fun createPrepareAssetsUseCase(): PrepareAssetsUseCase {

        val module = SdkModuleProvider.instance()

        // One reporter is shared by AdLoaderUseCase and by PrepareAssetsUseCase analytics. Unlike
        // createPlacementUseCase, no placement is set on it here.
        val diagnosticReporter = module.diagnosticReporter()

        // Asset preparation is given the background dispatcher.
        return PrepareAssetsUseCase(
            adFetchUseCase = module.createAdFetchUseCase(),
            adRepository = createAdRepository(),
            adLoaderContext = createAdLoaderContext(),
            adLoaderUseCase = createAdLoaderUseCase(diagnosticReporter),
            adLoaderFactory = createAdLoaderFactory(),
            fileLoader = module.fileLoader(),
            dispatcher = DispatcherProvider.background(),
            analytics = diagnosticReporter
        )
    }

    /**
     * Creates [AdLoaderFactoryUseCase] responsible for
     * constructing instances of ad loaders on demand.
     *
     * @param adLoader Base ad loader instance.
     * @return Configured [AdLoaderFactoryUseCase].
     */
    override fun createAdLoaderFactoryUseCase(adLoader: AdLoader): AdLoaderFactoryUseCase {

        // No caching: each call wraps the given loader in a new instance.
        return AdLoaderFactoryUseCase(
            adLoader = adLoader
        )
    }

    /**
     * Creates [LoadAdMetadataUseCase] responsible for coordinating the
     * loading of an ad.
     *
     * @param adLoader Ad loading dependency.
     * @param diagnosticReporter Analytics reporter for diagnostics and error tracking.
     * @return Configured [LoadAdMetadataUseCase] instance.
     */
    override fun createLoadAdMetadataUseCase(adLoader: AdLoaderConfig, diagnosticReporter: DiagnosticReporter): LoadAdMetadataUseCase {

        return LoadAdMetadataUseCase(
            adLoader = adLoader,
            diagnosticReporter = diagnosticReporter
        )
    }

    /**
     * Creates a [PlacementUseCase] responsible for orchestrating placement-level operations
     * within the ad framework.
     *
     * @param placement The target ad placement identifier.
     * @return Configured [PlacementUseCase] instance.
     */
    override fun createPlacementUseCase(placement: AdFormat): PlacementUseCase {

        val module = SdkModuleProvider.instance()

        val analytics = module.diagnosticReporter()

        // Placement is set before the reporter reaches PlacementUseCase, so events it reports
        // carry that placement.
        analytics.setPlacement(placement)

        return PlacementUseCase(
            placement = placement,
            adFetchUseCase = module.createAdFetchUseCase(),
            errorRecorder = module.errorRecorder(),
            analytics = analytics
        )
    }

    /**
     * Creates [AdLoadingUseCase] responsible for initiating ad loads.
     *
     * @param adLoader Ad loading dependency layer.
     * @return Configured [AdLoadingUseCase] instance.
     */
    override fun createAdLoadingUseCase(adLoader: AdLoader): AdLoadingUseCase {

        // Each call returns a new instance around the given loader.
        return AdLoadingUseCase(
            adLoader = adLoader
        )
    }
}
