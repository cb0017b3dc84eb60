package app.sdk

import ads.AdFormat

/**
 * The session and ad context copied into every diagnostic event of one reporter. [refresh] reads
 * the SDK init date from the [storage] the reporter attaches.
 */
class DiagnosticAdCache {
    internal var storage: DiagnosticStorage? = null
    var sdkInitDate: String? = null
        private set
    var sdkSessionId: String? = null
        private set
    var deviceId: String? = null
        private set
    var adFormat: AdFormat? = null
    var showStarted: Boolean = false
    var sceneExpectedCount: Int = 0

    fun setSessionId(id: String?) {
        sdkSessionId = id
    }

    fun setDeviceId(id: String?) {
        deviceId = id
    }

    fun refresh() {
        sdkInitDate = storage?.sdkInitDate
    }
}

/** Diagnostic values kept for the whole process: the date the SDK was initialized. */
internal class DiagnosticStorage {
    @Volatile
    var sdkInitDate: String? = null
}
