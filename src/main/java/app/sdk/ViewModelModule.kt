package app.sdk

import ad.model.Ad
import ad.model.FullscreenAdEntity
import android.app.Activity
import diagnostics.DiagnosticReporter

/** Presentation-layer factory: the native ad view model and the fullscreen scene controller. */
internal interface ViewModelModule {
    fun createNativeAd(
        activity: Activity,
        ad: Ad,
        listener: NativeAdListener?,
        diagnosticReporter: DiagnosticReporter
    ): NativeAdViewModel

    fun createFullscreenAd(
        activity: Activity,
        ad: FullscreenAdEntity,
        diagnosticReporter: DiagnosticReporter
    ): SceneController
}
