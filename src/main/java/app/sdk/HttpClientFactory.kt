package app.sdk

import android.content.Context
import android.webkit.WebSettings
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp

/**
 * Factory responsible for creating platform-specific HTTP engine instances.
 *
 * Centralizes engine selection logic to keep [HttpNetworkModule] focused on
 * client configuration rather than infrastructure decisions.
 */
internal object HttpClientFactory {

    /**
     * Preset HTTP engine instance.
     *
     * Used instead of a new engine when set.
     */
    private var engine: HttpClientEngine? = null

    /**
     * Creates the platform HTTP engine.
     *
     * Current implementation uses:
     * - OkHttp (Android default)
     */
    fun createEngine(): HttpClientEngine {
        return createDefaultEngine()
    }

    /**
     * Provides the User-Agent string for HTTP requests.
     *
     * @param context Android context required to obtain the User-Agent.
     * @return The default WebView User-Agent, or a fixed fallback when it cannot be read.
     */
    fun getUserAgentString(context: Context): String {
        return loadUserAgent(context)
    }


    /**
     * Creates the default OkHttp engine.
     *
     * Returns [engine] when it is set, otherwise creates a new one.
     *
     * @return Initialized OkHttp [HttpClientEngine].
     */
    private fun createDefaultEngine(): HttpClientEngine {
        // The result is not stored back into engine, so while engine is null every call builds a
        // separate OkHttp engine.
        return engine ?: run {
            // An empty block keeps OkHttp's default settings.
            OkHttp.create {
                // SDK-level OkHttp configuration
            }
        }
    }

    private fun loadUserAgent(context: Context): String {
        // runCatching catches any Throwable from the WebView lookup, so a failing or missing
        // WebView yields the fixed string below rather than an exception.
        return runCatching {
            WebSettings.getDefaultUserAgent(context)
        }.getOrElse {
            "Mozilla/5.0 (Linux; Android 12; Pixel 6 Build/SD1A.210817.023; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/94.0.4606.71 Mobile Safari/537.36"
        }
    }

}
