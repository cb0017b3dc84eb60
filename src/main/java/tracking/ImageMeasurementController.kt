package tracking

import ads.verification.NativeAdSessionManager
import android.view.View
import app.scene.listener.DiagnosticEventBuilder.OmidSessionEvent
import diagnostics.DiagnosticReporter
import errors.AdErrorCode
import errors.AdException
import model.VerificationResource

/**
 * Measures a native image asset in an OMID display session built from the ad's verification
 * resources ([verificationResources]); a session that cannot be built is reported to
 * [diagnosticReporter] and the asset then goes unmeasured.
 */
internal class ImageMeasurementController(
    private val nativeAdSessionManager: NativeAdSessionManager,
    private val verificationResources: List<VerificationResource>,
    private val diagnosticReporter: DiagnosticReporter,
) : AdMeasurementController {

    override fun registerAsset(id: String) {
        runCatching { nativeAdSessionManager.initialize(verificationResources) }
            .onFailure { diagnosticReporter.report(OmidSessionEvent("image"), it.toAdException()) }
    }

    override fun startSession(id: String) = nativeAdSessionManager.startSession()

    override fun start() = nativeAdSessionManager.signalLoaded()

    override fun stop() = nativeAdSessionManager.endSession()

    override fun recordImpression() = nativeAdSessionManager.signalImpression()

    override fun attachView(view: View) = nativeAdSessionManager.registerView(view)
}

internal fun Throwable.toAdException(): AdException =
    this as? AdException ?: AdException(AdErrorCode.OmidSessionFailure, message)
