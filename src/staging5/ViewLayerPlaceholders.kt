/*
 * Staging placeholder (issue 5), outside src/main/java: stands for the view-layer classes of
 * issues 6 and 7 (nativead.NativeAdViewModel, NativeAdContent, adview.AdViewFactory,
 * app.fullscreen.AdSceneController, app.sdk.AdViewModelModule) so that the SDK's load path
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
    ): SceneController = app.fullscreen.AdSceneController()
}
