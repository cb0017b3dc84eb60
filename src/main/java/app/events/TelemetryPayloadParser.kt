/*
 * Turns a flat telemetry JSON object into a SessionData protobuf message and returns it
 * Base64-encoded, together with the error messages gathered on the way. encodePayload owns one
 * builder and one error list and walks the input keys twice. On the first pass, applyKnownFields
 * sends each key that EventKeys lists to applyField, which calls a typed setter or a nested
 * parser. On the second pass, extractUnknownFields gathers every unlisted key into the
 * extra-signals string. Every parser receives the same error list, so messages from nested objects
 * end up in the single result.
 */
package app.events

import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state, so one instance can convert any number of payloads one after another.
 */
class TelemetryPayloadParser {
    /**
     * Values are put unchanged, so a nested object or array under an unlisted key is serialised in
     * full inside the extra-signals string.
     */
    private fun extractUnknownFields(obj: JSONObject): JSONObject {
        val unknownFields = JSONObject()
        // The keys iterator is only read here and jsonData is never changed, so this pass does not
        // depend on whether applyKnownFields ran first.
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // This uses the same test as applyKnownFields, so a top-level key never goes both to a
            // typed field and to the extra signals.
            if (!isKnownKey(key)) {
                unknownFields.put(key, obj.get(key))
            }
        }
        return unknownFields
    }

    private fun isKnownKey(key: String): Boolean {
        // Membership uses String equality, so matching is exact and case-sensitive: "Battery" is
        // not treated as "battery".
        return key in EventKeys.getKeys()
    }

    /**
     * Writes into the caller's builder and appends to the caller's error list, so nothing is
     * returned.
     */
    private fun applyKnownFields(builder: SessionData.Builder, obj: JSONObject, errors: MutableList<String>) {
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = obj.get(key)
            // The value is read for every key but only passed on for listed ones; applyField uses
            // it only in the nested-structure branches.
            if (isKnownKey(key)) {
                applyField(builder, key, value, obj, errors)
            }
        }
    }

    /**
     * Scalar branches ignore value and read the key again from obj through opt helpers that take
     * the error list; a null result leaves that setter uncalled. Nested branches first check the
     * JSON type of value, so for example "perf_metrics": 5 is skipped without adding to errors
     * here. A listed key with no branch sets nothing.
     */
    private fun applyField(builder: SessionData.Builder, key: String, value: Any, obj: JSONObject, errors: MutableList<String>) {
        // Only total_disk_space, boot_time and available_disk_space are read as Long; the other
        // scalars are Int or String, and Double is read only inside the nested parsers.
        when (key) {
            "date" -> obj.optString("date", errors)?.let { builder.setDate(it) }
            "utc_date" -> obj.optString("utc_date", errors)?.let { builder.setUtcDate(it) }
            "sdk_version" -> obj.optString("sdk_version", errors)?.let { builder.setSdkVersion(it) }
            "app_version" -> obj.optString("app_version", errors)?.let { builder.setAppVersion(it) }
            "install_date" -> obj.optString("install_date", errors)?.let { builder.setInstallDate(it) }
            "mmp_id" -> obj.optString("mmp_id", errors)?.let { builder.setMmpId(it) }
            "sdk_app_open_date" -> obj.optString("sdk_app_open_date", errors)?.let { builder.setSdkAppOpenDate(it) }
            "sdk_app_install_date" -> obj.optString("sdk_app_install_date", errors)?.let { builder.setSdkAppInstallDate(it) }
            "session_start_date" -> obj.optString("session_start_date", errors)?.let { builder.setSessionStartDate(it) }
            "prev_session_start_date" -> obj.optString("prev_session_start_date", errors)?.let { builder.setPrevSessionStartDate(it) }
            "local_date" -> obj.optString("local_date", errors)?.let { builder.setLocalDate(it) }
            "gaid" -> obj.optString("gaid", errors)?.let { builder.setGaid(it) }
            "idfa" -> obj.optString("idfa", errors)?.let { builder.setIdfa(it) }
            "idfv" -> obj.optString("idfv", errors)?.let { builder.setIdfv(it) }
            "appset_id" -> obj.optString("appset_id", errors)?.let { builder.setAppsetId(it) }
            "appstore_id" -> obj.optString("appstore_id", errors)?.let { builder.setAppstoreId(it) }
            "vsauce_version" -> obj.optString("vsauce_version", errors)?.let { builder.setVsauceVersion(it) }
            "plugin_version" -> obj.optString("plugin_version", errors)?.let { builder.setPluginVersion(it) }
            "unity_version" -> obj.optString("unity_version", errors)?.let { builder.setUnityVersion(it) }
            "session_id" -> obj.optString("session_id", errors)?.let { builder.setSessionId(it) }
            "device_manufacturer" -> obj.optString("device_manufacturer", errors)?.let { builder.setDeviceManufacturer(it) }
            "device_model" -> obj.optString("device_model", errors)?.let { builder.setDeviceModel(it) }
            "orientation" -> obj.optString("orientation", errors)?.let { builder.setOrientation(it) }
            "connectivity" -> obj.optString("connectivity", errors)?.let { builder.setConnectivity(it) }
            "idfa_authorization_status" -> obj.optString("idfa_authorization_status", errors)?.let { builder.setIdfaAuthorizationStatus(it) }
            "headset" -> obj.optInt("headset", errors)?.let { builder.setHeadset(it) }
            "airplane_mode_enable" -> obj.optInt("airplane_mode_enable", errors)?.let { builder.setAirplaneModeEnable(it) }
            "battery_saver_enable" -> obj.optInt("battery_saver_enable", errors)?.let { builder.setBatterySaverEnable(it) }
            "dark_mode_enable" -> obj.optInt("dark_mode_enable", errors)?.let { builder.setDarkModeEnable(it) }
            "bluetooth" -> obj.optInt("bluetooth", errors)?.let { builder.setBluetooth(it) }
            "batt_charge" -> obj.optInt("batt_charge", errors)?.let { builder.setBattCharge(it) }
            "sound_enable" -> obj.optInt("sound_enable", errors)?.let { builder.setSoundEnable(it) }
            "limit_ad_tracking" -> obj.optInt("limit_ad_tracking", errors)?.let { builder.setLimitAdTracking(it) }
            "battery" -> obj.optInt("battery", errors)?.let { builder.setBattery(it) }
            "ppi" -> obj.optInt("ppi", errors)?.let { builder.setPpi(it) }
            "is_walking" -> obj.optInt("is_walking", errors)?.let { builder.setIsWalking(it) }
            "ads_consent_given" -> obj.optInt("ads_consent_given", errors)?.let { builder.setAdsConsentGiven(it) }
            "is_premium" -> obj.optInt("is_premium", errors)?.let { builder.setIsPremium(it) }
            "total_disk_space" -> obj.optLong("total_disk_space", errors)?.let { builder.setTotalDiskSpace(it) }
            "boot_time" -> obj.optLong("boot_time", errors)?.let { builder.setBootTime(it) }
            "available_disk_space" -> obj.optLong("available_disk_space", errors)?.let { builder.setAvailableDiskSpace(it) }
            "play_time" -> obj.optInt("play_time", errors)?.let { builder.setPlayTime(it) }
            "total_time" -> obj.optInt("total_time", errors)?.let { builder.setTotalTime(it) }
            "fs_load_index" -> obj.optInt("fs_load_index", errors)?.let { builder.setFsLoadIndex(it) }
            "fs_count_since_install" -> obj.optInt("fs_count_since_install", errors)?.let { builder.setFsCountSinceInstall(it) }
            "fs_click_count_since_install" -> obj.optInt("fs_click_count_since_install", errors)?.let { builder.setFsClickCountSinceInstall(it) }
            "rv_load_index" -> obj.optInt("rv_load_index", errors)?.let { builder.setRvLoadIndex(it) }
            "rv_count_since_install" -> obj.optInt("rv_count_since_install", errors)?.let { builder.setRvCountSinceInstall(it) }
            "rv_click_count_since_install" -> obj.optInt("rv_click_count_since_install", errors)?.let { builder.setRvClickCountSinceInstall(it) }
            "sdk_app_open_count_since_install" -> obj.optInt("sdk_app_open_count_since_install", errors)?.let { builder.setSdkAppOpenCountSinceInstall(it) }
            "sdk_session_count_since_install" -> obj.optInt("sdk_session_count_since_install", errors)?.let { builder.setSdkSessionCountSinceInstall(it) }
            "app_open_count_since_install" -> obj.optInt("app_open_count_since_install", errors)?.let { builder.setAppOpenCountSinceInstall(it) }
            "session_count_since_install" -> obj.optInt("session_count_since_install", errors)?.let { builder.setSessionCountSinceInstall(it) }
            "sdk_total_time" -> obj.optInt("sdk_total_time", errors)?.let { builder.setSdkTotalTime(it) }
            "token_index" -> obj.optInt("token_index", errors)?.let { builder.setTokenIndex(it) }
            "global_token_index" -> obj.optInt("global_token_index", errors)?.let { builder.setGlobalTokenIndex(it) }
            "test_mode" -> obj.optInt("test_mode", errors)?.let { builder.setTestMode(it) }
            "van_user_id" -> obj.optString("van_user_id", errors)?.let { builder.setVanUserId(it) }
            "van_impression_id" -> obj.optString("van_impression_id", errors)?.let { builder.setVanImpressionId(it) }
            "van_fs_impression_id" -> obj.optString("van_fs_impression_id", errors)?.let { builder.setVanFsImpressionId(it) }
            "van_rv_impression_id" -> obj.optString("van_rv_impression_id", errors)?.let { builder.setVanRvImpressionId(it) }
            "count_req" -> obj.optInt("count_req", errors)?.let { builder.setCountReq(it) }
            "sdk_previous_app_open_date" -> obj.optString("sdk_previous_app_open_date", errors)?.let { builder.setSdkPreviousAppOpenDate(it) }
            "game_count_success" -> obj.optInt("game_count_success", errors)?.let { builder.setGameCountSuccess(it) }
            "game_count_since_install" -> obj.optInt("game_count_since_install", errors)?.let { builder.setGameCountSinceInstall(it) }
            "game_count" -> obj.optInt("game_count", errors)?.let { builder.setGameCount(it) }
            "purchase_since_install" -> if (value is JSONArray) {
                // Each array element is fetched with getJSONObject, which throws JSONException for
                // a non-object element; nothing here catches it, so the exception leaves
                // encodePayload.
                builder.addAllPurchaseSinceInstall(parsePurchases(value, errors))
            }
            "keyboard_lang" -> if (value is JSONArray) {
                // Unlike the other nested branches, this conversion receives no error list.
                builder.addAllKeyboardLang(value.jsonArrayToStrings())
            }
            "perf_metrics" -> if (value is JSONObject) {
                // A JSON object becomes one FrameStats message built by parsePerfMetrics.
                builder.setPerfMetrics(parsePerfMetrics(value, errors))
            }
            "first_x_session_desc" -> if (value is JSONArray) {
                // first_x_session_desc, last_x_session_desc and prev_x_session_desc all share
                // parseImpressions, so their elements have the same AdEvent shape.
                builder.addAllFirstXSessionDesc(parseImpressions(value, errors))
            }
            "last_x_session_desc" -> if (value is JSONArray) {
                builder.addAllLastXSessionDesc(parseImpressions(value, errors))
            }
            "prev_x_session_desc" -> if (value is JSONArray) {
                builder.addAllPrevXSessionDesc(parseImpressions(value, errors))
            }
            "has_last_click" -> if (value is JSONObject) {
                // The value must be a JSON object; its "fs" and "rv" entries become the two counts
                // of LoadCounts.
                builder.setHasLastClick(parseLastClick(value, errors))
            }
            "has_skip_prior_rv" -> obj.optInt("has_skip_prior_rv", errors)?.let { builder.setHasSkipPriorRv(it) }
            "do_not_sell" -> obj.optInt("do_not_sell", errors)?.let { builder.setDoNotSell(it) }
            "do_not_dist" -> obj.optInt("do_not_dist", errors)?.let { builder.setDoNotDist(it) }
            "rev_gen" -> if (value is JSONObject) {
                // rev_gen and rev_gen_since_install share parseRevenue and differ only in which
                // builder field they fill.
                builder.setRevGen(parseRevenue(value, errors))
            }
            "rev_gen_since_install" -> if (value is JSONObject) {
                builder.setRevGenSinceInstall(parseRevenue(value, errors))
            }
            "contextsdk_signals" -> if (value is JSONObject) {
                // This object is turned into a generic struct by jsonObjectToStruct rather than a
                // fixed message, so its inner keys need no mapping here.
                builder.setContextsdkSignals(value.jsonObjectToStruct(errors))
            }
            "attribution" -> if (value is JSONObject) {
                // A JSON object becomes one AdCost message built by parseAttribution.
                builder.setAttribution(parseAttribution(value, errors))
            }
            "appset_id_scope" -> obj.optInt("appset_id_scope", errors)?.let { builder.setAppsetIdScope(it) }
        }
    }

    /**
     * List(size) fills the list in index order, so purchases keep their array order; an empty
     * array gives an empty list and addAll adds nothing.
     */
    private fun parsePurchases(array: JSONArray, errors: MutableList<String>): List<Product> =
        List(array.length()) { i ->
            val obj = array.getJSONObject(i)
            // A missing or unreadable field is left unset on the Product instead of stopping the
            // element, so a partial purchase is still built.
            Product.newBuilder().apply {
                obj.optString("id", errors)?.let { setId(it) }
                obj.optString("type", errors)?.let { setType(it) }
                // Price is read as a Double, so a value such as 4.99 keeps its fraction.
                obj.optDouble("price", errors)?.let { setPrice(it) }
                obj.optString("currency", errors)?.let { setCurrency(it) }
            }.build()
        }

    /**
     * Only bad_frames and terrible_frames are read; any other key inside perf_metrics is dropped
     * and is not added to the extra signals.
     */
    private fun parsePerfMetrics(obj: JSONObject, errors: MutableList<String>): FrameStats =
        FrameStats.newBuilder().apply {
            obj.optInt("bad_frames", errors)?.let { setBadFrames(it) }
            obj.optInt("terrible_frames", errors)?.let { setTerribleFrames(it) }
        }.build()

    /**
     * Elements are handled like purchases: each must be a JSON object, and the order of the array
     * is kept.
     */
    private fun parseImpressions(array: JSONArray, errors: MutableList<String>): List<AdEvent> =
        List(array.length()) { i ->
            val obj = array.getJSONObject(i)
            // Eleven optional fields are read; any that come back null leave the AdEvent field at
            // its protobuf default.
            AdEvent.newBuilder().apply {
                obj.optString("placement", errors)?.let { setPlacement(it) }
                obj.optString("crea_id", errors)?.let { setCreaId(it) }
                obj.optString("ad_network", errors)?.let { setAdNetwork(it) }
                obj.optDouble("cpm", errors)?.let { setCpm(it) }
                obj.optString("date", errors)?.let { setDate(it) }
                obj.optInt("duration", errors)?.let { setDuration(it) }
                obj.optInt("is_shown", errors)?.let { setIsShown(it) }
                obj.optInt("is_clicked", errors)?.let { setIsClicked(it) }
                obj.optInt("is_skipped", errors)?.let { setIsSkipped(it) }
                obj.optString("promoted_app_id", errors)?.let { setPromotedAppId(it) }
                obj.optString("review_crea_id", errors)?.let { setReviewCreaId(it) }
            }.build()
        }

    /**
     * The JSON keys "fs" and "rv" map to setFsCount and setRvCount and are read as Int.
     */
    private fun parseLastClick(obj: JSONObject, errors: MutableList<String>): LoadCounts =
        LoadCounts.newBuilder().apply {
            obj.optInt("fs", errors)?.let { setFsCount(it) }
            obj.optInt("rv", errors)?.let { setRvCount(it) }
        }.build()

    /**
     * The same "fs" and "rv" keys as in parseLastClick, but read as Double here, so {"fs": 0.12,
     * "rv": 1} fills both revenue fields.
     */
    private fun parseRevenue(obj: JSONObject, errors: MutableList<String>): RevenueCounts =
        RevenueCounts.newBuilder().apply {
            obj.optDouble("fs", errors)?.let { setFsRevenue(it) }
            obj.optDouble("rv", errors)?.let { setRvRevenue(it) }
        }.build()

    /**
     * cost_amount is the only numeric field here; the other four are strings.
     */
    private fun parseAttribution(obj: JSONObject, errors: MutableList<String>): AdCost =
        AdCost.newBuilder().apply {
            obj.optString("network", errors)?.let { setNetwork(it) }
            obj.optDouble("cost_amount", errors)?.let { setCostAmount(it) }
            obj.optString("campaign", errors)?.let { setCampaign(it) }
            obj.optString("cost_type", errors)?.let { setCostType(it) }
            obj.optString("cost_currency", errors)?.let { setCostCurrency(it) }
        }.build()

    /**
     * Converts the JSON payload into a base64-encoded SessionData message.
     * Keys without a mapped field are kept together as a JSON string.
     */
    fun encodePayload(jsonData: JSONObject): ProtoConversionResult {
        // One list and one builder serve the whole conversion, so errors from scalars and nested
        // parsers gather in one place.
        val errors = mutableListOf<String>()
        val builder = SessionData.newBuilder()

        // Known and unknown keys go in two separate passes; neither pass changes jsonData, so
        // their order has no effect on the result.
        applyKnownFields(builder, jsonData, errors)

        val unknownFields = extractUnknownFields(jsonData)
        // Extra signals are set only when some key is unlisted. For example,
        // {"session_id":"s1","battery":80,"foo":1} sets session_id and battery and stores
        // {"foo":1}; an empty input sets neither fields nor extra signals.
        if (unknownFields.length() > 0) {
            builder.setExtraSignals(unknownFields.toString())
        }

        // Built once, after all setters have run, so the bytes hold every field collected above.
        val protoMessage = builder.build()
        // Uses the basic Base64 alphabet with padding and no line breaks.
        val base64Encoded = Base64.getEncoder().encodeToString(protoMessage.toByteArray())

        // The encoded message is returned even when errors is not empty, so callers must check the
        // list to learn whether fields were skipped.
        return ProtoConversionResult(base64Encoded, errors)
    }
}
