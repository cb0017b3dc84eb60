package ads.mraid

import android.app.Activity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds an HTML scene's page: loads it (from a file or markup) into an [MraidWebView] made with
 * the showing activity, and hands the page's MRAID commands to the command listener.
 */
class AdHtmlViewModel(
    private val onlyMraid: Boolean = false,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) {
    var webView: MraidWebView? = null
        private set

    private var commandJob: Job? = null

    private var commandListener: ((MraidCommand) -> Unit)? = null

    fun setCommandListener(listener: ((MraidCommand) -> Unit)?) {
        commandListener = listener
    }

    suspend fun loadFile(activity: Activity, file: File): Result<Unit> =
        runCatching { withContext(Dispatchers.IO) { file.readText() } }
            .fold({ loadHtml(activity, it) }, { Result.failure(it) })

    suspend fun loadHtml(activity: Activity, html: String): Result<Unit> {
        val view = withContext(Dispatchers.Main) {
            webView ?: MraidWebView(activity).also { created ->
                webView = created
                commandJob = scope.launch {
                    created.commands.collect { command -> commandListener?.invoke(command) }
                }
            }
        }
        return view.loadAd(html, onlyMraid)
    }

    /** Tells the page it is ready and viewable. */
    fun onContentLoaded() {
        webView?.evaluateJavascript("window.mraidBridge && mraidBridge.ready()", null)
    }

    fun destroy() {
        commandJob?.cancel()
        commandListener = null
        webView?.destroy()
        webView = null
    }
}
