/* Staging placeholder (issue 5) for issue 7's class; see app/sdk ViewLayerPlaceholders.kt. */
package adview

import android.app.Activity
import app.sdk.SdkModuleProvider
import diagnostics.DiagnosticReporter
import nativead.NativeAdViewModel

internal object AdViewFactory {
    fun get(): AdViewFactory = this

    fun create(activity: Activity, ad: ad.model.Ad, listener: Any?, diagnosticReporter: DiagnosticReporter): NativeAdViewModel =
        SdkModuleProvider.instance().createNativeAd(activity, ad, listener, diagnosticReporter)
}
