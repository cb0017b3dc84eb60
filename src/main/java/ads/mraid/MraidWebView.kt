/*
 * Sets up a WebView for MRAID ad markup and pairs it with a MraidWebViewClient. That client serves
 * mraid.js, turns page navigations into commands, and reports the load result that loadAd waits
 * for.
 */
package ads.mraid

import android.content.Context
import android.graphics.Color
import android.webkit.WebView
import app.util.isHttp
import app.util.isHttps
import app.video.BaseWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class MraidWebView(context: Context) : BaseWebView(context) {

    private val client = MraidWebViewClient(context)

    val commands: SharedFlow<MraidCommand>
        get() = client.commandFlow

    init {
        configureWebView()
    }

    // Loads the ad markup and suspends until the first load result arrives.
    suspend fun loadAd(adm: String, onlyMraid: Boolean): Result<Unit> {
        // WebView must be driven from the main thread.
        return withContext(Dispatchers.Main) {
            // Set before loading so that, when onlyMraid is true, onPageFinished of this load
            // cannot report success by itself.
            client.setLoadResultSuppressed(onlyMraid)
            if (adm.isHttp || adm.isHttps) {
                loadWebUrl(adm)
            } else {
                loadNonWebUrl(adm)
            }
            // Waits for the first non-null result with no timeout; the client only ever publishes
            // one result per instance.
            this@MraidWebView.client.resultFlow.filterNotNull().first()
        }
    }

    private fun configureWebView() {
        WebView.setWebContentsDebuggingEnabled(false)
        // Enables JavaScript for the ad page and blocks file and content URL access.
        setJavaScriptEnabled(true)
        setZoomEnabled(false)
        setFileAndContentAccessEnabled(false)
        setAutoPlayMediaEnabled(true)

        setBackgroundColor(Color.TRANSPARENT)
        // Without this client, no commands or load results would ever be published.
        webViewClient = client
    }
}
