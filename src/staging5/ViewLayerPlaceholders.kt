/*
 * Staging placeholder (issue 5), outside src/main/java: stands for the view-layer classes of
 * issues 6 and 7 (nativead.NativeAdViewModel, NativeAdContent, adview.AdViewFactory,
 * app.sdk.AdViewModelModule) so that the SDK's load path
 * compiles before they do. They show nothing. Drop this file from pom.xml's sourceDirs, and add
 * app/sdk/ViewTypes.kt and app/sdk/AdViewModelModule.kt, once the real classes compile.
 */
package app.sdk

import ad.model.FullscreenAdEntity
import android.app.Activity
import diagnostics.DiagnosticReporter

internal typealias NativeAdListener = Any
internal typealias NativeAdViewModel = nativead.NativeAdViewModel
internal typealias SceneController = app.fullscreen.AdSceneController

internal class AdViewModelModule : ViewModelModule {
    override fun createNativeAd(
        activity: Activity,
        ad: ad.model.Ad,
        listener: NativeAdListener?,
        diagnosticReporter: DiagnosticReporter
    ): NativeAdViewModel = nativead.NativeAdViewModel()

    override fun createFullscreenAd(
        activity: Activity,
        ad: FullscreenAdEntity,
        diagnosticReporter: DiagnosticReporter
    ): SceneController {
        // The fullscreen half of app/sdk/AdViewModelModule.kt (issue 6), until that file compiles.
        val module = SdkModuleProvider.instance()
        val prepareAssets = module.createPrepareAssetsUseCase()
        return SceneController(
            ad = ad,
            sceneViewModels = ad.scenes.map { scene ->
                when (scene) {
                    is ad.model.AppCardScene.ImageScene ->
                        app.fullscreen.ImageSceneViewModel(scene, prepareAssets, diagnosticReporter)
                    is ad.model.AppCardScene.PromotedAppCardSceneConfig ->
                        app.fullscreen.PromotedViewModel(scene, prepareAssets, diagnosticReporter)
                    is ad.model.AppCardScene.VideoScene -> app.fullscreen.VideoScenePresenter(
                        scene, prepareAssets, diagnosticReporter,
                        ads.cache.ProgressBeaconTracker(scene.videoSrc, scene.trackings, module.adEventBus()),
                    )
                    is ad.model.AppCardScene.HtmlScene ->
                        app.fullscreen.HtmlSceneViewModel(scene, prepareAssets, diagnosticReporter)
                }
            },
            linkNavigator = ClickHandler(activity),
            diagnosticReporter = diagnosticReporter,
            adTracker = AdEventTracker(module.adReporter),
        )
    }
}
