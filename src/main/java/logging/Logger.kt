package logging

import android.util.Log

/**
 * The SDK logger. Errors and info are always written; debug output only while [debugEnabled] is
 * set, which Ads.setDebugMode switches through AdsManager.
 */
object Logger {
    private const val DEFAULT_TAG = "AdnSdk"

    @Volatile
    var debugEnabled: Boolean = false

    /** The same logger, for callers that reach it as Logger.instance. */
    val instance: Logger get() = this

    fun error(tag: String, e: Throwable) {
        Log.e(tag, e.message ?: e.javaClass.name, e)
    }

    fun info(message: String) {
        Log.i(DEFAULT_TAG, message)
    }

    fun debug(tag: String, message: String) {
        if (debugEnabled) Log.d(tag, message)
    }

    fun d(tag: String, message: String) = debug(tag, message)
}
