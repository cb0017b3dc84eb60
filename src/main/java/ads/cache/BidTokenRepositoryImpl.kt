/*
 * Builds a bid token for an ad request by gathering device, app, session, privacy and publisher
 * data into one JSON object, then encoding it through the payload parser. generateBidToken takes
 * the next global and per-format indices, generateToken fills the object in a fixed order, and
 * extractBidToken turns it into the base64 string, reporting any conversion errors. The four
 * atomic counters are the only mutable state, and they are shared by all calls on one instance, so
 * indices keep rising for that instance's lifetime. Session, device and ad id signals are added
 * only when the privacy source allows signal collection, while the consent flags and the idfa
 * authorization status are added to every token.
 */
package ads.cache

import ads.AdFormat
import ads.repository.SdkSessionRepository
import app.events.TelemetryPayloadParser
import app.scene.listener.DiagnosticEventBuilder
import app.sdk.SdkConfig
import datasource.AdvertisingIdsDataSource
import datasource.AppInfoDataSource
import datasource.PrivacyDataSource
import datasource.PublisherSignalsDataSource
import datasource.SystemInfoDataSource
import diagnostics.DiagnosticReporter
import errors.AdErrorCode
import errors.AdException
import logging.Logger
import model.AdvertisingStatusInfo
import network.NetworkStatusService
import repository.BidTokenRepository
import util.DateUtils
import util.merge
import util.putOptional
import util.toFlag
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implementation of [BidTokenRepository] that generates bid tokens
 * using various data sources for advertising IDs, system info, and privacy data.
 */
class BidTokenRepositoryImpl(
    private val advertisingIdsDataSource: AdvertisingIdsDataSource,
    private val systemInfoDataSource: SystemInfoDataSource,
    private val appInfoDataSource: AppInfoDataSource,
    private val publisherSignalsDataSource: PublisherSignalsDataSource,
    private val privacyDataSource: PrivacyDataSource,
    private val networkStatusService: NetworkStatusService,
    private val sdkSessionRepository: SdkSessionRepository,
    private val dataConverter: TelemetryPayloadParser,
    private val diagnosticReporter: DiagnosticReporter,
) : BidTokenRepository {

    // Counters for token indices
    private val globalTokenCounter = AtomicInteger(0)
    /**
     * Each format keeps its own count starting at 0. Because incrementAndGet returns the new
     * value, the first token of a format gets index 1, and concurrent calls never get the same
     * index.
     */
    private val interstitialCounter = AtomicInteger(0)
    private val rewardedCounter = AtomicInteger(0)
    private val nativeCounter = AtomicInteger(0)

    /**
     * Generates a new bid token for the specified ad format.
     *
     * @param adFormat The ad format to generate a token for
     * @return The generated bid token
     */
    override suspend fun generateBidToken(adFormat: AdFormat): String {
        // The global index is taken before the per-format one. For example, interstitial,
        // interstitial, rewarded gives global indices 1, 2, 3 and token indices 1, 2, 1.
        val globalTokenIndex = nextGlobalTokenIndex()
        val tokenIndex = nextTokenIndex(adFormat)
        val tokenJson = generateToken(globalTokenIndex, tokenIndex)

        Logger.d("BidTokenRepository", "Bid Token: $tokenJson")
        // Returns the protobufBase64 of the encoded payload, even when the conversion reported
        // errors.
        return extractBidToken(tokenJson)
    }

    private suspend fun addAdvertisingIds(jsonObject: JSONObject) {
        val idInfo = advertisingIdsDataSource.getIdInfo()
        jsonObject.putOptional("gaid", idInfo?.gaid)
        jsonObject.putOptional("appset_id", idInfo?.appSetId)
    }

    /**
     * Reads the id info again instead of reusing the result from addLimitAdTracking, so the data
     * source is queried once by each add method that needs it.
     */
    private suspend fun addAppSetIdScope(jsonObject: JSONObject) {
        val idInfo = advertisingIdsDataSource.getIdInfo()
        jsonObject.putOptional("appset_id_scope", idInfo?.appSetIdScope)
    }

    /**
     * Called only when signal collection is allowed. It adds the session counters, the device
     * state and the gaid and appset id, then mutates and returns the same object.
     */
    private suspend fun addAllSignals(jsonObject: JSONObject): JSONObject {
        addSdkSessionInfo(jsonObject)
        addDeviceState(jsonObject)
        addAdvertisingIds(jsonObject)
        return jsonObject
    }

    private fun addKeyboardLanguages(
        jsonObject: JSONObject,
        languages: List<String>
    ) {
        // The list becomes a JSON array, so an empty list is written as [] rather than left out.
        jsonObject.put("keyboard_lang", JSONArray(languages))
    }

    private suspend fun addLimitAdTracking(jsonObject: JSONObject) {
        val idInfo = advertisingIdsDataSource.getIdInfo()
        jsonObject.putOptional("limit_ad_tracking", idInfo?.limitAdTracking?.toFlag())
        // The authorization status is written on every token and is computed from idInfo even when
        // idInfo is null.
        jsonObject.put(
            "idfa_authorization_status",
            AdvertisingStatusInfo.idfaAuthorizationStatus(idInfo)
        )
    }

    private fun addPrivacyConsent(jsonObject: JSONObject) {
        val privacyInfo = privacyDataSource.getPrivacyInfo()

        jsonObject.put("do_not_sell", privacyInfo.doNotSell.toFlag())
        jsonObject.put("ads_consent_given", privacyInfo.adsConsent.toFlag())
    }

    /**
     * Copies each map entry onto this object and replaces any existing key with the same name. A
     * null map leaves the object unchanged, and with org.json a null value removes that key rather
     * than storing it.
     */
    private fun JSONObject.putAllEntries(map: Map<String, Any?>?): JSONObject = this.also {
        map?.also { m ->
            m.forEach { (key, value) ->
                this.put(key, value)
            }
        }
    }

    private fun addSdkSessionInfo(jsonObject: JSONObject) {
        // The install date and the previous open date are written only when present. The counts,
        // the current open date and the total time are written every time.
        sdkSessionRepository.getInstallDate()?.let {
            jsonObject.put("sdk_app_install_date", it)
        }
        jsonObject.put(
            "sdk_app_open_count_since_install",
            sdkSessionRepository.getAppOpenCount()
        )
        jsonObject.put(
            "sdk_session_count_since_install",
            sdkSessionRepository.getSessionCount()
        )
        jsonObject.put("sdk_app_open_date", sdkSessionRepository.getAppOpenDate())
        sdkSessionRepository.getLastAppOpenDate()?.let {
            jsonObject.put("sdk_previous_app_open_date", it)
        }
        jsonObject.put("sdk_total_time", sdkSessionRepository.getSessionDurationSeconds())
    }

    /**
     * Writes a fixed set of device readings under short keys. The key names are part of the
     * encoded payload, so renaming one changes what the token carries.
     */
    private suspend fun addDeviceState(jsonObject: JSONObject) {
        jsonObject.put(
            "airplane_mode_enable",
            systemInfoDataSource.isAirplaneModeEnabled
        )
        jsonObject.put(
            "connectivity",
            networkStatusService.getConnectivity()
        )
        jsonObject.put("battery", systemInfoDataSource.getBatteryLevel())
        jsonObject.put(
            "battery_saver_enable",
            systemInfoDataSource.isBatterySaverEnabled()
        )
        jsonObject.put("batt_charge", systemInfoDataSource.getBatteryCharge())
        jsonObject.put("bluetooth", systemInfoDataSource.isBluetoothEnabled())
        jsonObject.put(
            "dark_mode_enable",
            systemInfoDataSource.isDarkModeEnabled()
        )
        jsonObject.put(
            "available_disk_space",
            systemInfoDataSource.getAvailableDiskSpace()
        )
        jsonObject.put(
            "total_disk_space",
            systemInfoDataSource.getTotalDiskSpace()
        )
        jsonObject.put("do_not_dist", systemInfoDataSource.isDoNotDisturb())
        jsonObject.put(
            "headset",
            systemInfoDataSource.isHeadsetConnected()
        )
        jsonObject.put("sound_enable", systemInfoDataSource.isSoundEnabled)
        jsonObject.put("ppi", systemInfoDataSource.getPpi())
        jsonObject.put("is_walking", systemInfoDataSource.isWalking())
        jsonObject.put("boot_time", systemInfoDataSource.getBootTime())

        val languages = systemInfoDataSource.getKeyboardLanguages()
        addKeyboardLanguages(jsonObject, languages)
    }

    private fun buildTokenObject(
        globalTokenIndex: Int,
        tokenIndex: Int
    ): JSONObject {
        // Base fields present in every token whatever the privacy settings. Both indices come from
        // generateBidToken.
        return JSONObject().apply {
            put("global_token_index", globalTokenIndex)
            put("token_index", tokenIndex)
            put("utc_date", DateUtils.utcDate())
            put("local_date", DateUtils.localDate())
            put("sdk_version", "4.26.0")
            put("app_version", appInfoDataSource.getAppVersion())
            put("test_mode", SdkConfig.get().testMode.toFlag())
            put("orientation", systemInfoDataSource.getOrientation())
            put("device_model", systemInfoDataSource.getDeviceModel())
            put(
                "device_manufacturer",
                systemInfoDataSource.getDeviceManufacturer()
            )
        }
    }

    /**
     * Parses the publisher's JSON string first, where null gives an empty object, then lays the
     * map entries over it, so a key found in both takes the map's value. Malformed JSON or any
     * other exception drops all publisher data and yields an empty object instead of failing the
     * token.
     */
    private fun buildExtraData(): JSONObject {
        return runCatching {
            parseJson(publisherSignalsDataSource.getSignalsJson())
                .also { it.putAllEntries(publisherSignalsDataSource.getSignalsMap()) }
        }.getOrElse { JSONObject() }
    }

    private suspend fun generateToken(
        globalTokenIndex: Int,
        tokenIndex: Int
    ): JSONObject {
        // The base fields and the publisher extras are merged first. The privacy, tracking and
        // signal fields are put afterwards, so they replace any key of the same name coming from
        // the merge.
        val tokenJson = merge(
            buildTokenObject(globalTokenIndex, tokenIndex),
            buildExtraData()
        )
        addPrivacyConsent(tokenJson)
        addLimitAdTracking(tokenJson)
        addAppSetIdScope(tokenJson)
        // This check covers only the session, device and ad id signals. The consent, tracking and
        // appset scope fields above are added regardless.
        if (privacyDataSource.isSignalCollectionAllowed()) {
            addAllSignals(tokenJson)
        }
        return tokenJson
    }

    private fun nextGlobalTokenIndex(): Int = globalTokenCounter.incrementAndGet()

    /**
     * The when has no else branch, so adding an AdFormat value will not compile until that value
     * gets its own counter here.
     */
    private fun nextTokenIndex(adFormat: AdFormat): Int = when (adFormat) {
        AdFormat.INTERSTITIAL -> interstitialCounter.incrementAndGet()
        AdFormat.REWARDED -> rewardedCounter.incrementAndGet()
        AdFormat.NATIVE -> nativeCounter.incrementAndGet()
    }


    /**
     * Null yields an empty object. Invalid text throws, and buildExtraData catches it.
     */
    private fun parseJson(json: String?): JSONObject =
        json?.run { JSONObject(this) } ?: JSONObject()

    /**
     * Sends all conversion errors as one report, joined with "; ", so ["a", "b"] becomes "a; b".
     * runCatching keeps a failing reporter from breaking token generation.
     */
    private fun logErrors(errors: List<String>) {
        runCatching {
            AdException(
                errorCode = AdErrorCode.ProtoFieldConversionError,
                message = errors.joinToString(separator = "; ")
            )
                .also { diagnosticReporter.report(DiagnosticEventBuilder.AdTokenGenerationEvent(), it) }
        }
    }

    /**
     * Errors are reported only when the list is non-empty, and the token string is returned either
     * way.
     */
    private fun extractBidToken(jsonObject: JSONObject): String =
        dataConverter.encodePayload(jsonObject).also { result ->
            result.errors.takeIf { it.isNotEmpty() }?.also { logErrors(it) }
        }.protobufBase64
}
