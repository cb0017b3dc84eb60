/*
 * Builds and drives one OMID native-display measurement session. initialize must run first: it
 * creates the configuration, reads the cached OM SDK script, converts the verification resources,
 * then builds the context, the AdSession and its AdEvents and stores the pair in activeSession.
 * Every public method after it acts on that holder and catches any failure, so calls before
 * initialize or after endSession do nothing; endSession clears the holder.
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
import app.sdk.SdkConfig
import core.StorageRepository
import errors.AdErrorCode
import errors.AdException
import model.AdSessionHolder
import model.VerificationResource

internal class NativeAdSessionManager(
    private val storageRepository: StorageRepository
) {
    private var activeSession: AdSessionHolder? = null

    /**
     * Each create helper rethrows SDK failures as AdException with a step-specific code, so a
     * failing initialize names the step.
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
     * Native display creative counted when rendering begins; native code owns impressions, no one
     * owns media events, and verification scripts are not isolated; the cause's message is dropped
     * here, as in createAdSessionContext.
     */
    private fun createAdSessionConfiguration(): AdSessionConfiguration = runCatching {
        AdSessionConfiguration.createAdSessionConfiguration(
            CreativeType.NATIVE_DISPLAY,
            ImpressionType.BEGIN_TO_RENDER,
            Owner.NATIVE,
            Owner.NONE,
            false
        )
    }.getOrElse { throw AdException(AdErrorCode.OmidConfigurationFailure) }

    fun initialize(
        adMeasurementVerificationResources: List<VerificationResource>
    ) {
        val adSessionConfiguration = createAdSessionConfiguration()

        // Fetched via storageRepository.cacheFile under a fixed filename and read as text;
        // failures here propagate without being wrapped in AdException.
        val omidJsScriptContent = storageRepository.cacheFile(
            url = "${SdkConfig.get().serverUrl}/omid/omsdk-v1.js",
            filename = "omsdk-v1.js"
        ).readText()

        val partner = Partner.createPartner("ExampleAds", "4.26.0")

        val verificationScripts = createVerificationScripts(adMeasurementVerificationResources)

        val adSessionContext =
            createAdSessionContext(partner, omidJsScriptContent, verificationScripts)

        val adSession = createAdSession(adSessionConfiguration, adSessionContext)

        val adEvents = createAdEvents(adSession)

        // Set only after every step succeeds, so a failing initialize keeps the previous holder; a
        // successful one replaces it without finishing the old session.
        activeSession = AdSessionHolder(adSession, adEvents)
    }

    fun registerView(view: View) {
        runCatching {
            // The throw fires only when the safe-call chain yields null, meaning no session;
            // runCatching swallows it along with any SDK exception.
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
        // Cleared even when finish failed, so later calls do nothing until initialize runs again.
        activeSession = null
    }

    fun signalLoaded() {
        runCatching {
            activeSession?.events?.loaded()
                ?: throw IllegalArgumentException("No active session")
        }
    }

    fun signalImpression() {
        runCatching {
            activeSession?.events?.impressionOccurred()
                ?: throw IllegalArgumentException("No active session")
        }
    }
}
