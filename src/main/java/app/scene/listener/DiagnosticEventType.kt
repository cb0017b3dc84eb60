package app.scene.listener

/** The kinds of diagnostic event; [eventName] is the base of the sent event names. */
enum class DiagnosticEventType(val eventName: String) {
    AdClick("ad_click"),
    AdDestroyed("ad_destroyed"),
    AdLoading("ad_loading"),
    AdReadyForInteraction("ad_ready_for_interaction"),
    AdShow("ad_show"),
    AdTokenGeneration("ad_token_generation"),
    OmidInit("omid_init"),
    OmidScriptDownload("omid_script_download"),
    OmidSession("omid_session"),
    PrivacyInit("privacy_init"),
    SceneLoading("scene_loading"),
    SceneShow("scene_show"),
    SceneSkipped("scene_skipped"),
}

/** Interaction phase of a builder; only None is set today. */
enum class InteractionState {
    None,
}
