/*
 * Stand-in for the OM SDK's ad session classes (see Omid.kt): sessions, their configuration and
 * context, and the ad events. Each session records its events in order in [AdSession.events];
 * [AdSession.created] lists every session of the process. A broken rule throws
 * IllegalStateException or IllegalArgumentException, as the OM SDK does.
 */
package com.iab.omid.library.voodooio.adsession

import android.view.View
import com.iab.omid.library.voodooio.Omid
import com.iab.omid.library.voodooio.adsession.media.VastProperties
import java.lang.ref.WeakReference
import java.net.URL
import java.util.Collections

enum class CreativeType { NATIVE_DISPLAY, VIDEO }

enum class ImpressionType { BEGIN_TO_RENDER }

enum class Owner { NATIVE, NONE }

class Partner private constructor(val name: String, val version: String) {
    companion object {
        fun createPartner(name: String, version: String): Partner {
            require(name.isNotBlank() && version.isNotBlank()) { "Partner name and version are required" }
            return Partner(name, version)
        }
    }
}

class VerificationScriptResource private constructor(
    val vendorKey: String?,
    val resourceUrl: URL,
    val verificationParameters: String?,
) {
    companion object {
        fun createVerificationScriptResourceWithoutParameters(resourceUrl: URL) =
            VerificationScriptResource(null, resourceUrl, null)

        /**
         * Only the vendor key is checked here; the OM SDK also rejects null or empty verification
         * parameters with IllegalArgumentException.
         */
        fun createVerificationScriptResourceWithParameters(vendorKey: String, resourceUrl: URL, verificationParameters: String): VerificationScriptResource {
            require(vendorKey.isNotBlank()) { "Vendor key is required" }
            return VerificationScriptResource(vendorKey, resourceUrl, verificationParameters)
        }
    }
}

class AdSessionConfiguration private constructor(
    val creativeType: CreativeType,
    val impressionOwner: Owner,
    val mediaEventsOwner: Owner,
) {
    companion object {
        /**
         * This stub accepts impressionType and isolateVerificationScripts but drops both, whereas
         * the OM SDK's configuration keeps them.
         */
        fun createAdSessionConfiguration(
            creativeType: CreativeType,
            impressionType: ImpressionType,
            impressionOwner: Owner,
            mediaEventsOwner: Owner,
            isolateVerificationScripts: Boolean,
        ): AdSessionConfiguration {
            check(impressionOwner != Owner.NONE) { "Impression owner is none" }
            check(creativeType != CreativeType.VIDEO || mediaEventsOwner != Owner.NONE) { "Video needs a media events owner" }
            return AdSessionConfiguration(creativeType, impressionOwner, mediaEventsOwner)
        }
    }
}

class AdSessionContext private constructor(
    val partner: Partner,
    val omidJsScriptContent: String,
    val verificationScriptResources: List<VerificationScriptResource>,
) {
    companion object {
        /**
         * This stub ignores contentUrl and customReferenceData, whereas the OM SDK keeps them in
         * the context and rejects custom reference data longer than 256 characters.
         */
        fun createNativeAdSessionContext(
            partner: Partner,
            omidJsScriptContent: String,
            verificationScriptResources: List<VerificationScriptResource>,
            contentUrl: String?,
            customReferenceData: String?,
        ): AdSessionContext {
            require(omidJsScriptContent.isNotBlank()) { "OM SDK JS script content is empty" }
            return AdSessionContext(partner, omidJsScriptContent, verificationScriptResources.toList())
        }
    }
}

class AdSession private constructor(
    val configuration: AdSessionConfiguration,
    val context: AdSessionContext,
) {
    /** What happened to this session, in order ("start", "impression", "media:midpoint"...). */
    val events: MutableList<String> = Collections.synchronizedList(mutableListOf())

    var isStarted = false
        private set
    var isFinished = false
        private set
    var adView: WeakReference<View>? = null
        private set
    internal var adEvents: AdEvents? = null
    internal var hasMediaEvents = false

    fun registerAdView(view: View) {
        check(!isFinished) { "AdSession is finished" }
        adView = WeakReference(view)
        events += "registerAdView"
    }

    /** Starting twice is ignored. */
    fun start() {
        check(!isFinished) { "AdSession is finished" }
        if (isStarted) return
        isStarted = true
        events += "start"
    }

    /** Finishing twice, or a session never started, is ignored. */
    fun finish() {
        if (!isStarted || isFinished) return
        isFinished = true
        adView = null
        events += "finish"
    }

    internal fun record(event: String) {
        check(isStarted) { "AdSession is not started" }
        check(!isFinished) { "AdSession is finished" }
        events += event
    }

    companion object {
        /** Every session created in this process, oldest first. */
        val created: MutableList<AdSession> = Collections.synchronizedList(mutableListOf())

        fun createAdSession(configuration: AdSessionConfiguration, context: AdSessionContext): AdSession {
            check(Omid.isActive) { "Method called before OM SDK activation" }
            return AdSession(configuration, context).also { created += it }
        }
    }
}

class AdEvents private constructor(private val session: AdSession) {
    private var loaded = false
    private var impression = false

    fun loaded() = loaded(null)

    /** Loaded is sent once; VAST properties belong to video sessions only. */
    fun loaded(vastProperties: VastProperties?) {
        check(!loaded) { "Loaded event can only be sent once" }
        check((vastProperties != null) == (session.configuration.creativeType == CreativeType.VIDEO)) { "VAST properties mismatch" }
        session.record(if (vastProperties == null) "loaded" else "loaded:${vastProperties.describe()}")
        loaded = true
    }

    fun impressionOccurred() {
        check(!impression) { "Impression event can only be sent once" }
        session.record("impression")
        impression = true
    }

    companion object {
        fun createAdEvents(session: AdSession): AdEvents {
            check(session.adEvents == null) { "AdEvents already exists for AdSession" }
            check(!session.isFinished) { "AdSession is finished" }
            return AdEvents(session).also { session.adEvents = it }
        }
    }
}
