package adview

import ad.model.Ad
import android.app.Activity
import app.sdk.SdkModuleProvider
import diagnostics.DiagnosticReporter
import listeners.NativeAdListener
import nativead.NativeAdViewModel

/**
 * Builds the view model of a loaded native ad through the installed SDK module.
 */
internal class AdViewFactory private constructor() {
    fun create(
        activity: Activity,
        ad: Ad,
        listener: NativeAdListener?,
        diagnosticReporter: DiagnosticReporter,
    ): NativeAdViewModel =
        SdkModuleProvider.instance().createNativeAd(activity, ad, listener, diagnosticReporter)

    companion object {
        private val instance = AdViewFactory()

        fun get(): AdViewFactory = instance
    }
}
