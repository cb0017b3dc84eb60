package video

import ad.model.PlaybackProgress
import ads.verification.VideoAdSessionManager
import android.view.View
import app.scene.listener.DiagnosticEventBuilder.OmidSessionEvent
import diagnostics.DiagnosticReporter
import model.VerificationResource
import tracking.AdMeasurementController
import tracking.toAdException

/**
 * Measures a native video asset in an OMID video session built from the ad's verification
 * resources ([verificationResources]): besides the asset events it reports playback start, the
 * quartiles and completion once each, pause, resume and volume, and media clicks.
 */
internal class VideoMeasurementController(
    private val videoAdSessionManager: VideoAdSessionManager,
    private val verificationResources: List<VerificationResource>,
    private val diagnosticReporter: DiagnosticReporter,
) : AdMeasurementController {

    /** Progress events sent so far: start, then the three quartiles, then complete. */
    private var progressEvents = 0

    override fun registerAsset(id: String) {
        runCatching { videoAdSessionManager.initialize(verificationResources) }
            .onFailure { diagnosticReporter.report(OmidSessionEvent("video"), it.toAdException()) }
    }

    override fun startSession(id: String) = videoAdSessionManager.startSession()

    override fun start() = videoAdSessionManager.signalVastLoaded()

    override fun stop() = videoAdSessionManager.endSession()

    override fun recordImpression() = videoAdSessionManager.signalImpression()

    override fun attachView(view: View) = videoAdSessionManager.registerView(view)

    fun onMuteChanged(muted: Boolean) = videoAdSessionManager.signalVolumeChange(muted)

    fun onPlayingChanged(playing: Boolean) = videoAdSessionManager.setPaused(!playing)

    /** Later loops of the same video send nothing more. */
    fun onProgressUpdate(progress: PlaybackProgress) {
        if (progress.duration <= 0 || progress.position <= 0) return
        if (progressEvents == 0) {
            videoAdSessionManager.signalStart(progress.duration / 1000f)
            progressEvents = 1
        }
        while (progressEvents < 5 && progress.fraction >= progressEvents * 0.25f) {
            when (progressEvents++) {
                1 -> videoAdSessionManager.signalFirstQuartile()
                2 -> videoAdSessionManager.signalMidpoint()
                3 -> videoAdSessionManager.signalThirdQuartile()
                else -> videoAdSessionManager.signalComplete()
            }
        }
    }

    /** The native ad calls this when its media is clicked: OMID records the click. */
    fun onMediaClicked() = videoAdSessionManager.recordClick()
}
