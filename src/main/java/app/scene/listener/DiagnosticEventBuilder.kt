/*
 * Builds DiagnosticEvent values for one event type, with one subclass per type that seeds scene,
 * ad or other tags at construction and offers recorders that add tags later. Tags sit in a shared
 * mutable map, and each emitted event takes a copy through toMap, so later recording never changes
 * events already built. Session id, init date and placement are null until bindAdCache fills them.
 * startEvent stamps the start time that successEvent and failureEvent report as duration, so it
 * must run first or duration is null.
 */
package app.scene.listener

import ad.model.Ad
import ad.model.AdMapper
import ad.model.AdMediaHolder
import ad.model.AdTypes
import ad.model.AppCardScene
import ad.model.CloseOrigin
import ads.AdElement
import app.scene.listener.DiagnosticEventType.AdClick
import app.scene.listener.DiagnosticEventType.AdDestroyed
import app.scene.listener.DiagnosticEventType.AdLoading
import app.scene.listener.DiagnosticEventType.AdReadyForInteraction
import app.scene.listener.DiagnosticEventType.AdShow
import app.scene.listener.DiagnosticEventType.AdTokenGeneration
import app.scene.listener.DiagnosticEventType.OmidInit
import app.scene.listener.DiagnosticEventType.OmidScriptDownload
import app.scene.listener.DiagnosticEventType.OmidSession
import app.scene.listener.DiagnosticEventType.PrivacyInit
import app.scene.listener.DiagnosticEventType.SceneLoading
import app.scene.listener.DiagnosticEventType.SceneShow
import app.scene.listener.DiagnosticEventType.SceneSkipped
import errors.AdErrorCode
import errors.AdException
import errors.AdExceptionWithDebugData
import ads.config.TcfMode
import ads.privacy.PrivacyInfo
import app.sdk.DiagnosticAdCache
import state.AdState
import util.DateUtils

sealed class DiagnosticEventBuilder(private val eventType: DiagnosticEventType) {
    private var sdkInitDate: String? = null
    private var sdkSessionId: String? = null
    private var adPlacement: String? = null
    private var bidId: String? = null
    /**
     * Epoch milliseconds set by startEvent; while null, success and failure events report a null
     * duration.
     */
    protected var startTime: Long? = null
    protected val eventParams = mutableMapOf<String, Any?>()
    /**
     * Public so callers can track interaction; within this code only AdShowFromAdEvent.reset sets
     * it back.
     */
    var interactionState: InteractionState = InteractionState.None

    class AdLoadingEvent : DiagnosticEventBuilder(AdLoading)

    /**
     * The error_name tag is added only when the state yields one, so a ready state leaves the key
     * absent.
     */
    class SceneSkippedEvent(scene: AppCardScene, state: AdState) : DiagnosticEventBuilder(SceneSkipped) {
        init {
            eventParams.putAll(sceneParams(scene))
            state.getErrorName()?.let { eventParams["error_name"] = it }
        }
    }

    class SceneLoadingEvent(scene: AppCardScene) : DiagnosticEventBuilder(SceneLoading) {
        init {
            eventParams.putAll(sceneParams(scene))
        }

        /**
         * Overwrites any earlier is_cached value; only the two cache-aware load states report
         * their cacheInfo flag, and any other holder records false.
         */
        fun recordAsset(asset: AdMediaHolder) {
            eventParams["is_cached"] = when (asset) {
                is AdMediaHolder.AssetLoadStateCompleted.AssetLoadStateCached -> asset.cacheInfo.isCached
                is AdMediaHolder.AssetLoadStateFromCache -> asset.cacheInfo.isCached
                else -> false
            }
        }
    }

    class SceneShowEvent(scene: AppCardScene) : DiagnosticEventBuilder(SceneShow) {
        init {
            eventParams.putAll(sceneParams(scene))
        }

        fun setAutoClosed(autoClosed: Boolean) {
            eventParams["auto_closed"] = autoClosed
        }
    }

    class AdClickEvent(scene: AppCardScene) : DiagnosticEventBuilder(AdClick) {
        init {
            eventParams.putAll(sceneParams(scene))
            // Scene clicks are always tagged as user clickthroughs.
            eventParams["is_clickthrough"] = true
            eventParams["source"] = "user"
        }

        fun recordElement(element: AdElement) {
            eventParams["element_id"] = element.key
        }
    }

    class AdShowEvent : DiagnosticEventBuilder(AdShow) {
        fun recordCloseOrigin(closeOrigin: CloseOrigin) {
            // Overwrites the source tag; the when must list every CloseOrigin value.
            eventParams["source"] = when (closeOrigin) {
                CloseOrigin.User -> "user"
                CloseOrigin.System -> "system"
            }
        }
    }

    class AdTokenGenerationEvent : DiagnosticEventBuilder(AdTokenGeneration)

    class OmidScriptDownloadEvent(fileUrl: String) : DiagnosticEventBuilder(OmidScriptDownload) {
        init {
            eventParams["file_url"] = fileUrl
        }
    }

    class AdReadyEvent(private val ad: Ad) : DiagnosticEventBuilder(AdReadyForInteraction) {
        init {
            eventParams.putAll(adParams(ad))
        }
    }

    /**
     * Same click tags as AdClickEvent but seeded from an ad rather than a scene.
     */
    class AdClickFromAdEvent(private val ad: Ad) : DiagnosticEventBuilder(AdClick) {
        init {
            eventParams.putAll(adParams(ad))
            eventParams["is_clickthrough"] = true
            eventParams["source"] = "user"
        }
        fun recordElement(element: AdElement) {
            eventParams["element_id"] = element.key
        }
    }

    class AdDestroyedEvent(private val ad: Ad) : DiagnosticEventBuilder(AdDestroyed) {
        init {
            eventParams.putAll(adParams(ad))
        }
    }

    class AdShowFromAdEvent(private val ad: Ad) : DiagnosticEventBuilder(AdShow) {
        init {
            eventParams.putAll(adParams(ad))
        }

        /**
         * Lets one builder time another show: the next success event has a null duration until
         * startEvent runs again, and the tags stay as they were.
         */
        fun reset() {
            interactionState = InteractionState.None
            startTime = null
        }
    }

    class OmidInitEvent : DiagnosticEventBuilder(OmidInit)

    class OmidSessionEvent(sceneType: String) : DiagnosticEventBuilder(OmidSession) {
        init {
            eventParams["scene_type"] = sceneType
        }
    }

    class PrivacyInitEvent : DiagnosticEventBuilder(PrivacyInit) {
        /**
         * Stores each privacy value as its own tag; calling again replaces all five.
         */
        fun recordPrivacy(tcfMode: TcfMode, privacyInfo: PrivacyInfo) {
            eventParams["tcf_mode"] = tcfMode.value
            eventParams["tcf_purpose_consents"] = privacyInfo.tcfPurposeConsents
            eventParams["us_privacy_string"] = privacyInfo.usPrivacyString
            eventParams["gdpr_consent"] = privacyInfo.gdprConsent
            eventParams["do_not_sell"] = privacyInfo.doNotSell
        }

    }

    private fun createEvent(name: String, params: Map<String, Any?>): DiagnosticEvent =
        DiagnosticEvent(
            name = name,
            sdkSessionId = sdkSessionId,
            sdkInitDate = sdkInitDate,
            adPlacement = adPlacement,
            bidId = bidId,
            tags = params,
        )

    /**
     * Null when no start was stamped; otherwise DateUtils.toSeconds applied to the start stamp.
     */
    private fun getDuration() = startTime?.let { DateUtils.toSeconds(it) }
    /**
     * Joins the type's event name and the suffix with an underscore, so a suffix of "start" gives
     * "<eventName>_start".
     */
    private fun buildEventName(eventType: DiagnosticEventType, suffix: String) = "${eventType.eventName}_$suffix"

    /**
     * Uses the bare event name, with no suffix and no duration tag.
     */
    fun buildDefaultEvent() = createEvent(eventType.eventName, eventParams.toMap())

    fun startEvent(): DiagnosticEvent {
        startTime = System.currentTimeMillis()
        return createEvent(buildEventName(eventType, "start"), eventParams.toMap())
    }

    /**
     * The duration entry is added last, so it replaces any duration tag already in the map.
     */
    fun successEvent() =
        createEvent(buildEventName(eventType, "success"), eventParams.toMap() + mapOf("duration" to getDuration()))


    /**
     * Map addition lets later keys win: the error tags replace any error_name set at construction,
     * debug_data is added only for AdExceptionWithDebugData, and duration comes last.
     */
    fun failureEvent(adException: AdException) =
        createEvent(
            buildEventName(eventType, "failure"),
            eventParams.toMap() + mapOf(
                "error_name" to adException.errorCode.errorName,
                "error_description" to adException.message,
            ).let {
                if (adException is AdExceptionWithDebugData) {
                    it + mapOf("debug_data" to adException.debugData)
                } else it
            } + mapOf("duration" to getDuration())
        )

    /**
     * Scene tags shared by the scene-based subclasses.
     */
    fun sceneParams(scene: AppCardScene) = mapOf(
        "scene_index" to scene.index,
        "asset_id" to scene.id,
        "scene_type" to AdMapper.toTypeName(scene),
    )

    /**
     * Ad-based events always report scene index 0, and asset_id is null when the ad has no media
     * item.
     */
    fun adParams(ad: Ad) = mapOf(
        "scene_index" to 0,
        "asset_id" to ad.mediaItem?.id,
        "scene_type" to AdTypes.toTypeName(ad),
    )

    /**
     * A null state leaves any earlier thermal_state tag in place.
     */
    fun setThermalState(state: Int?) {
        state?.let { eventParams["thermal_state"] = it }
    }

    /**
     * Maps a not-ready state to the AssetNotReady error name and a ready state to null, so callers
     * skip the tag.
     */
    fun AdState.getErrorName(): String? = when (this) {
        is AdState.AdStateFailed -> error.errorCode.errorName
        AdState.AdStateNotReady -> AdErrorCode.AssetNotReady.errorName
        AdState.AdStateReady -> null
    }

    fun bindAdCache(diagnosticAdCache: DiagnosticAdCache) {
        // Refresh runs before the reads so the copied fields come from the refreshed cache.
        diagnosticAdCache.refresh()
        sdkInitDate = diagnosticAdCache.sdkInitDate
        sdkSessionId = diagnosticAdCache.sdkSessionId
        adPlacement = diagnosticAdCache.adFormat?.key
        // Added as tags, so only events built after this call carry them.
        eventParams["show_started"] = diagnosticAdCache.showStarted
        eventParams["scene_expected_count"] = diagnosticAdCache.sceneExpectedCount
    }
}
