/*
 * Builds and drives one OMID video measurement session. initialize creates the configuration,
 * reads the cached OM SDK script, builds the context with the converted verification scripts, then
 * the AdSession, its AdEvents and MediaEvents, and stores all three in activeSession. Every public
 * method acts on that holder and swallows any failure, so calls before initialize or after
 * endSession do nothing. Playback signals such as start, quartiles, pause and volume go to
 * MediaEvents, while impression and the VAST loaded event go to AdEvents.
 */
package ads.verification

import android.view.View
import com.iab.omid.library.voodooio.adsession.AdEvents
import com.iab.omid.library.voodooio.adsession.AdSession
import com.iab.omid.library.voodooio.adsession.AdSessionConfiguration
import com.iab.omid.library.voodooio.adsession.AdSessionContext
import com.iab.omid.library.voodooio.adsession.CreativeType
import com.iab.omid.library.voodooio.adsession.ImpressionType
import com.iab.omid.library.voodooio.adsession.Owner
import com.iab.omid.library.voodooio.adsession.Partner
import com.iab.omid.library.voodooio.adsession.VerificationScriptResource
import com.iab.omid.library.voodooio.adsession.media.InteractionType
import com.iab.omid.library.voodooio.adsession.media.MediaEvents
import com.iab.omid.library.voodooio.adsession.media.Position
import com.iab.omid.library.voodooio.adsession.media.VastProperties
import app.sdk.SdkConfig
import core.StorageRepository
import errors.AdErrorCode
import errors.AdException
import model.AdMeasurementConfiguration
import model.VerificationResource
import model.VideoSessionHolder

internal class VideoAdSessionManager(
    private val storageRepository: StorageRepository,
    private val adMeasurementConfiguration: AdMeasurementConfiguration
) {
    /**
     * Null outside the span from initialize to endSession; holds the session plus the AdEvents and
     * MediaEvents created from that same AdSession.
     */
    private var activeSession: VideoSessionHolder? = null

    /**
     * Each create helper rethrows SDK failures as AdException with a step-specific code;
     * createAdSessionContext and createVideoSessionConfiguration drop the cause's message.
     */
    private fun createAdEvents(session: AdSession): AdEvents = runCatching {
        AdEvents.createAdEvents(session)
    }.getOrElse { throwable ->
        throw AdException(AdErrorCode.OmidAdEventFailure, throwable.message)
    }

    private fun createAdSession(
        adSessionConfiguration: AdSessionConfiguration,
        adSessionContext: AdSessionContext
    ): AdSession = runCatching {
        AdSession.createAdSession(adSessionConfiguration, adSessionContext)
    }.getOrElse { throwable ->
        throw AdException(AdErrorCode.OmidSessionFailure, throwable.message)
    }

    private fun createAdSessionContext(
        partner: Partner,
        omidJsScriptContent: String,
        verificationScriptResources: List<VerificationScriptResource>
    ): AdSessionContext = runCatching {
        AdSessionContext.createNativeAdSessionContext(
            partner,
            omidJsScriptContent,
            verificationScriptResources,
            /* contentUrl = */ null,
            /* customReferenceData = */ null
        )
    }.getOrElse { throw AdException(AdErrorCode.OmidContextFailure) }

    /**
     * Uses OmidMediaEventFailure and relies on the configuration below giving media events to
     * native code.
     */
    private fun createMediaEvents(session: AdSession): MediaEvents = runCatching {
        MediaEvents.createMediaEvents(session)
    }.getOrElse { throwable ->
        throw AdException(AdErrorCode.OmidMediaEventFailure, throwable.message)
    }

    /**
     * Video creative counted when rendering begins; native code owns both impressions and media
     * events, and verification scripts are not isolated.
     */
    private fun createVideoSessionConfiguration(): AdSessionConfiguration = runCatching {
        AdSessionConfiguration.createAdSessionConfiguration(
            CreativeType.VIDEO,
            ImpressionType.BEGIN_TO_RENDER,
            Owner.NATIVE,
            Owner.NATIVE,
            false
        )
    }.getOrElse { throw AdException(AdErrorCode.OmidConfigurationFailure) }

    fun initialize(
        adMeasurementVerificationResources: List<VerificationResource>
    ) {
        val videoSessionConfiguration = createVideoSessionConfiguration()

        // Fetched via storageRepository.cacheFile under a fixed filename and read as text;
        // failures here propagate unwrapped.
        val omidJsScriptContent = storageRepository.cacheFile(
            url = "${SdkConfig.get().serverUrl}/omid/omsdk-v1.js",
            filename = "omsdk-v1.js"
        ).readText()

        val partner = Partner.createPartner("ExampleAds", "4.26.0")
        val adSessionContext =
            createAdSessionContext(
                partner,
                omidJsScriptContent,
                createVerificationScripts(adMeasurementVerificationResources)
            )

        val adSession = createAdSession(videoSessionConfiguration, adSessionContext)

        val adEvents = createAdEvents(adSession)
        // Created after AdEvents from the same session; if this throws, neither object is kept.
        val mediaEvents = createMediaEvents(adSession)

        // Set only when every step succeeded, so a failing initialize leaves the previous holder
        // in place; a successful one replaces it without finishing the old session.
        activeSession = VideoSessionHolder(adSession, adEvents, mediaEvents)
    }

    fun registerView(view: View) {
        runCatching {
            // The throw fires only when the safe-call chain yields null, meaning no session;
            // runCatching swallows it and any SDK exception.
            activeSession?.session?.registerAdView(view)
                ?: throw IllegalArgumentException("No active session")
        }
    }

    fun startSession() {
        runCatching {
            activeSession?.session?.start()
                ?: throw IllegalArgumentException("No active session to start")
        }
    }

    fun endSession() {
        runCatching {
            activeSession?.session?.finish()
                ?: throw IllegalArgumentException("No active session")
        }
        // Cleared even when finish failed, so all later calls are no-ops until initialize runs
        // again.
        activeSession = null
    }

    fun recordClick() {
        runCatching {
            activeSession?.mediaEvents?.adUserInteraction(InteractionType.CLICK)
                ?: throw IllegalArgumentException("No active session")
        }
    }

    fun signalComplete() {
        runCatching {
            activeSession?.mediaEvents?.complete()
                ?: throw IllegalArgumentException("No active session")
        }
    }

    fun signalFirstQuartile() {
        runCatching {
            activeSession?.mediaEvents?.firstQuartile()
                ?: throw IllegalArgumentException("No active session")
        }
    }

    fun signalImpression() {
        runCatching {
            activeSession?.events?.impressionOccurred()
                ?: throw IllegalArgumentException("No active session")
        }
    }

    fun signalMidpoint() {
        runCatching {
            activeSession?.mediaEvents?.midpoint()
                ?: throw IllegalArgumentException("No active session")
        }
    }

    fun signalVolumeChange(muted: Boolean) {
        runCatching {
            // Maps muted to volume 0 and unmuted to full volume 1; no values in between are
            // reported.
            activeSession?.mediaEvents?.volumeChange(if (muted) 0F else 1F)
                ?: throw IllegalArgumentException("No active session")
        }
    }

    fun setPaused(paused: Boolean) {
        runCatching {
            // let returns Unit from pause or resume, so the elvis throw is reached only when
            // activeSession is null.
            activeSession?.let {
                if (paused) {
                    it.mediaEvents.pause()
                } else {
                    it.mediaEvents.resume()
                }
            } ?: throw IllegalArgumentException("No active session")
        }
    }

    fun signalThirdQuartile() {
        runCatching {
            activeSession?.mediaEvents?.thirdQuartile()
                ?: throw IllegalArgumentException("No active session")
        }
    }

    fun signalVastLoaded() {
        runCatching {
            // Skippable ads report adMeasurementConfiguration.skipOffset; both variants mark the
            // media as autoplaying and standalone in position.
            activeSession?.events?.loaded(
                if (adMeasurementConfiguration.isSkippable)
                    VastProperties.createVastPropertiesForSkippableMedia(
                        adMeasurementConfiguration.skipOffset,
                        true,
                        Position.STANDALONE
                    )
                else VastProperties.createVastPropertiesForNonSkippableMedia(
                    true,
                    Position.STANDALONE
                )
            ) ?: throw IllegalArgumentException("No active session")
        }
    }

    fun signalStart(duration: Float) {
        runCatching {
            // Passes the caller's duration unchanged and reports player volume as 0.
            activeSession?.mediaEvents?.start(
                duration,
                /* videoPlayerVolume = */ 0F
            ) ?: throw IllegalArgumentException("No active session")
        }
    }
}
