/*
 * Holds one fixed collection of event attribute names as a static set that is built once, when the
 * class is initialized. A single static getter hands it out.
 */
package app.events;

import kotlin.collections.SetsKt;

import java.util.Set;

/**
 * Declared abstract and given only static members, so it is never instantiated directly and serves
 * only as a holder.
 */
public abstract class EventKeys {
    /**
     * Returns the same shared set on every call rather than building or copying a new one.
     */
    public static final Set<String> getKeys() {
        return KEYS;
    }

    /**
     * Built from the string array by Kotlin's setOf, which keeps the array's order; any repeated
     * string would appear once.
     */
    private static final Set<String> KEYS = SetsKt.setOf(new String[]{"unity_version", "vsauce_version", "session_id", "install_date", "session_start_date", "app_open_count_since_install", "session_count_since_install", "van_user_id", "mmp_id", "game_count_since_install", "game_count", "perf_metrics", "game_count_success", "play_time", "total_time", "attribution", "fs_load_index", "rv_load_index", "fs_count_since_install", "rv_count_since_install", "fs_click_count_since_install", "rv_click_count_since_install", "rev_gen", "rev_gen_since_install", "van_impression_id", "van_fs_impression_id", "van_rv_impression_id", "count_req", "has_last_click", "last_x_session_desc", "prev_x_session_desc", "first_x_session_desc", "has_skip_prior_rv", "ads_consent_given", "idfa_authorization_status", "purchase_since_install", "is_premium", "airplane_mode_enable", "connectivity", "battery", "battery_saver_enable", "batt_charge", "available_disk_space", "total_disk_space", "do_not_dist", "gaid", "appset_id", "limit_ad_tracking", "global_token_index", "token_index", "utc_date", "local_date", "sdk_version", "app_version", "test_mode", "device_model", "device_manufacturer", "bluetooth", "dark_mode_enable", "headset", "sound_enable", "ppi", "is_walking", "keyboard_lang", "orientation", "do_not_sell", "prev_session_start_date", "date", "idfv", "idfa", "appstore_id", "plugin_version", "appset_id_scope", "boot_time", "sdk_total_time", "sdk_app_install_date", "sdk_app_open_count_since_install", "sdk_session_count_since_install", "sdk_app_open_date", "sdk_previous_app_open_date", "contextsdk_signals"});
}
