package app.sdk

import ad.model.Ad
import ad.model.ContentItem.MediaItem
import ad.model.AppCardScene
import ad.model.FullscreenAdEntity
import ads.cache.ProgressBeaconTracker
import ads.verification.NativeAdSessionManager
import ads.verification.VideoAdSessionManager
import android.app.Activity
import app.fullscreen.HtmlSceneViewModel
import app.fullscreen.ImageSceneViewModel
import app.fullscreen.PromotedViewModel
import app.fullscreen.ScenePresenter
import app.fullscreen.VideoScenePresenter
import diagnostics.DiagnosticReporter
import model.AdMeasurementConfiguration
import model.VerificationResource
import nativead.AssetViewModel
import nativead.ImageAssetViewModel
import nativead.VideoAssetViewModel
import tracking.ImageMeasurementController
import usecase.PrepareAssetsUseCase
import video.VideoMeasurementController

/**
 * ViewModel factory module responsible for creating
 * and wiring ad-related presentation layer components.
 *
 * This module acts as the dependency composition layer
 * for:
 *
 * - Native ad ViewModels
 * - Fullscreen ad controllers
 * - Internal ad asset ViewModels
 *
 * It centralizes dependency resolution through
 * [SdkModuleProvider], ensuring consistent object construction
 * and runtime behavior across ViewModel creation paths.
 */
internal class AdViewModelModule : ViewModelModule {


    /**
     * Creates a collection of fullscreen ad scene ViewModels
     * based on the provided list of [AdItem] models.
     *
     * Each item type is mapped into its corresponding
     * content-specific ViewModel implementation while
     * sharing the same scene state holder and diagnostic reporter.
     *
     * Supported item types:
     *
     * - [AppCardScene.ImageScene] → [ImageSceneViewModel]
     * - [AppCardScene.PromotedAppCardSceneConfig] → [PromotedViewModel]
     * - [AppCardScene.VideoScene] → [VideoScenePresenter] with its progress beacon tracker
     * - [AppCardScene.HtmlScene] → [HtmlSceneViewModel]
     *
     * @param adsData List of fullscreen ad items to transform.
     * @param prepareAssetsUseCase Asset preparation shared by the scenes.
     * @param diagnosticReporter Reporter for diagnostics.
     *
     * @return List of initialized [ScenePresenter] implementations.
     */
    private fun createAdViewModels(
        adsData: List<AppCardScene>,
        prepareAssetsUseCase: PrepareAssetsUseCase,
        diagnosticReporter: DiagnosticReporter
    ): List<ScenePresenter> {

        // Fetched once and used for every video item in the list.
        val module = SdkModuleProvider.instance()

        // map keeps order and length, so the result lines up index for index with adsData, and an
        // empty list gives an empty list. The when has no else, so a new AppCardScene subtype fails
        // to compile here until it gets a branch. Every scene shares the same prepareAssetsUseCase
        // and reporter. Each video item gets its own beacon tracker bound to its own uri and
        // tracking, while all of them share module.beaconSink().
        return adsData.map { asset ->

            when (asset) {

                is AppCardScene.ImageScene -> ImageSceneViewModel(
                    imageScene = asset,
                    prepareAssetsUseCase = prepareAssetsUseCase,
                    diagnosticReporter = diagnosticReporter
                )

                is AppCardScene.PromotedAppCardSceneConfig -> PromotedViewModel(
                    promotedAppCardScene = asset,
                    prepareAssetsUseCase = prepareAssetsUseCase,
                    diagnosticReporter = diagnosticReporter
                )

                is AppCardScene.VideoScene -> VideoScenePresenter(
                    videoScene = asset,
                    prepareAssetsUseCase = prepareAssetsUseCase,
                    diagnosticReporter = diagnosticReporter,
                    playbackListener = ProgressBeaconTracker(
                        assetUri = asset.videoSrc,
                        tracking = asset.trackings,
                        tracker = module.beaconSink()
                    )
                )

                is AppCardScene.HtmlScene -> HtmlSceneViewModel(
                    htmlScene = asset,
                    prepareAssetsUseCase = prepareAssetsUseCase,
                    diagnosticReporter = diagnosticReporter
                )
            }
        }
    }

    /**
     * Creates a single ad asset ViewModel based on
     * the provided [MediaItem] type.
     *
     * Unlike [createAdViewModels], this method does not
     * enforce exhaustiveness and may return null
     * if the asset type is unsupported.
     *
     * Supported mappings:
     *
     * - [MediaItem.Video] → [VideoAssetViewModel]
     * - [MediaItem.Image] → [ImageAssetViewModel]
     *
     * @param adData Asset data model to be transformed into a ViewModel.
     * @param verificationResources Measurement resources of the ad.
     * @param diagnosticReporter Reporter for diagnostics.
     *
     * @return A concrete [AssetViewModel] implementation, or null if unsupported.
     */
    private fun createAdViewModel(
        adData: MediaItem,
        verificationResources: List<VerificationResource>,
        diagnosticReporter: DiagnosticReporter
    ): AssetViewModel? {

        // Each call builds new session managers around module.adStorage(); nothing is reused
        // between native ads.
        val module = SdkModuleProvider.instance()

        // Any MediaItem other than Video or Image maps to null, and NativeAdViewModel then
        // receives no asset view model. Only Video gets a beacon tracker; images report only
        // through their measurement controller.
        return when (adData) {

            is MediaItem.Video -> VideoAssetViewModel(
                asset = adData,
                videoTracker = ProgressBeaconTracker(
                    assetUri = adData.url,
                    tracking = adData.tracking,
                    tracker = module.beaconSink()
                ),
                adMeasurementController = VideoMeasurementController(
                    videoAdSessionManager = VideoAdSessionManager(
                        storageRepository = module.adStorage(),
                        adMeasurementConfiguration = AdMeasurementConfiguration(
                            isSkippable = false,
                            skipOffset = 0f
                        )
                    ),
                    verificationResources = verificationResources,
                    diagnosticReporter = diagnosticReporter
                )
            )

            is MediaItem.Image -> ImageAssetViewModel(
                asset = adData,
                adMeasurementController = ImageMeasurementController(
                    nativeAdSessionManager = NativeAdSessionManager(
                        storageRepository = module.adStorage()
                    ),
                    verificationResources = verificationResources,
                    diagnosticReporter = diagnosticReporter
                )
            )

            else -> null
        }
    }

    /**
     * Creates a [NativeAdViewModel] instance.
     *
     * Assembles all required dependencies including:
     *
     * - Ad asset ViewModel (video or image, nullable)
     * - Ad event tracking layer
     * - Click handler
     * - Listener (nullable)
     * - Diagnostic reporter
     *
     * @param activity Current host activity context.
     * @param ad Native ad model containing ad payload and tracking metadata.
     * @param listener Optional listener for the ad.
     * @param diagnosticReporter Reporter for diagnostics.
     *
     * @return Fully configured [NativeAdViewModel].
     */
    override fun createNativeAd(
        activity: Activity,
        ad: Ad,
        listener: NativeAdListener?,
        diagnosticReporter: DiagnosticReporter
    ): NativeAdViewModel {

        val module = SdkModuleProvider.instance()
        // A new tracker per native ad, wrapping the module's adReporter; it is passed in as
        // adTracker.
        val adEventTracker = AdEventTracker(
            adReporter = module.adReporter
        )
        // The listener may be null and is passed on as it is. The same reporter is
        // given to both the asset view model and the native view model.
        return NativeAdViewModel(
            activity = activity,
            ad = ad,
            assetViewModel = ad.mediaItem?.let {
                createAdViewModel(
                    adData = it,
                    verificationResources = ad.measurementResources,
                    diagnosticReporter = diagnosticReporter
                )
            },
            adTracker = adEventTracker,
            externalLinkNavigator = ClickHandler(
                activity = activity
            ),
            listener = listener,
            diagnosticReporter = diagnosticReporter
        )
    }

    /**
     * Creates a [SceneController] for managing
     * fullscreen ad experiences.
     *
     * Responsible for coordinating:
     *
     * - Scene ViewModels
     * - Click handling
     * - Ad event tracking
     * - Diagnostic reporting
     *
     * @param activity Owning activity context.
     * @param ad Fullscreen ad entity containing payload and metadata.
     * @param diagnosticReporter Reporter for diagnostics.
     *
     * @return Configured [SceneController] instance.
     */
    override fun createFullscreenAd(
        activity: Activity,
        ad: FullscreenAdEntity,
        diagnosticReporter: DiagnosticReporter
    ): SceneController {

        val module = SdkModuleProvider.instance()
        // One tracker per fullscreen ad, wrapping the module's adReporter.
        val adEventTracker = AdEventTracker(
            adReporter = module.adReporter
        )
        // A single asset preparation per fullscreen ad, shared by every scene view model.
        val prepareAssetsUseCase = module.createPrepareAssetsUseCase()
        // The reporter is passed as the controller's diagnosticReporter and as each scene's
        // diagnosticReporter, so the controller and its scenes report to one instance.
        return SceneController(
            ad = ad,
            sceneViewModels = createAdViewModels(
                adsData = ad.scenes,
                prepareAssetsUseCase = prepareAssetsUseCase,
                diagnosticReporter = diagnosticReporter
            ),
            linkNavigator = ClickHandler(
                activity = activity
            ),
            diagnosticReporter = diagnosticReporter,
            adTracker = adEventTracker
        )
    }
}
