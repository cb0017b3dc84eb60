package errors

/**
 * SDK error catalogue. [code] is the number sent to error trackers (the ERRORCODE macro) and
 * [errorName] the name reported in diagnostics.
 */
enum class AdErrorCode(val code: Int, val errorName: String) {
    Unknown(900, "unknown_error"),
    LoadTimeout(402, "load_timeout"),
    NoCreativesError(403, "no_creatives"),
    NoCompanionCreativesError(604, "no_companion_creatives"),
    AssetNotReady(410, "asset_not_ready"),
    AssetDownloadError(411, "asset_download_error"),
    AssetPreloadError(412, "asset_preload_error"),
    AssetRenderingError(405, "asset_rendering_error"),
    AdRenderingError(406, "ad_rendering_error"),
    WebviewLoadError(407, "webview_load_error"),
    OmidAdEventFailure(501, "omid_ad_event_failure"),
    OmidSessionFailure(502, "omid_session_failure"),
    OmidContextFailure(503, "omid_context_failure"),
    OmidConfigurationFailure(504, "omid_configuration_failure"),
    OmidMediaEventFailure(505, "omid_media_event_failure"),
    OmidVerificationScriptLoadError(506, "omid_verification_script_load_error"),
    ProtoFieldConversionError(601, "proto_field_conversion_error"),
}
