/*
 * Connects the ad page to Kotlin. Assets, including mraid.js, are served through
 * WebViewAssetLoader, and every navigation is intercepted as either a load signal or an MRAID
 * command. Three mutable flags track injection, whether a result was sent, and whether
 * page-finished success is suppressed. Emissions happen in coroutines launched on scope, because
 * WebView callbacks cannot suspend.
 */
package ads.mraid

import errors.AdErrorCode
import errors.AdException
import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class MraidWebViewClient(
    context: Context,

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

) : WebViewClientCompat() {

    /**
     * Set after the first mraid.js rewrite, so later requests pass unchanged.
     */
    private var mraidInjected = false

    /**
     * Never reset, so each client publishes at most one load result.
     */
    private var resultSent = false

    private var loadResultSuppressed = false

    private val assetLoader = WebViewAssetLoader.Builder()
        .addPathHandler("/", WebViewAssetLoader.AssetsPathHandler(context.applicationContext))
        .build()

    /**
     * With no replay, a result emitted while nothing collects is lost.
     */
    private val resultChannel = MutableSharedFlow<Result<Unit>?>()

    val resultFlow: SharedFlow<Result<Unit>?> = resultChannel

    private val commandChannel = MutableSharedFlow<MraidCommand>()

    val commandFlow: SharedFlow<MraidCommand> = commandChannel

    /**
     * emit can suspend until collectors take the value, so it runs in a launched coroutine instead
     * of inside the WebView callback.
     */
    private fun dispatchCommand(command: MraidCommand): Job {
        return scope.launch {
            commandChannel.emit(command)
        }
    }

    private fun handleLoadUri(uri: Uri) {
        // The hosts load-success and load-error are signals sent by the page; any other host is
        // parsed as a command, and unrecognised ones are dropped.
        when (uri.host) {
            "load-success" -> sendLoadSuccess()
            "load-error" -> {
                val error = runCatching { uri.getQueryParameter("error") }.getOrNull()
                sendLoadError(AdException(AdErrorCode.WebviewLoadError, error))
            }
            else -> MraidCommand.parse(uri)?.let(this::dispatchCommand)
        }
    }

    // Only the first load result is published.
    private fun sendLoadResult(result: Result<Unit>) {
        if (resultSent)
            return

        resultSent = true
        scope.launch {
            resultChannel.emit(result)
        }
    }

    private fun sendLoadError(error: AdException) {
        sendLoadResult(result = Result.failure(error))
    }

    private fun sendLoadSuccess() {
        sendLoadResult(result = Result.success(Unit))
    }

    // The first request for mraid.js is served from the bundled asset.
    private fun resolveRequestUri(request: WebResourceRequest): Uri {
        var uri = request.url.toString()
        // The first URL containing mraid.js is rewritten to MRAID_JS_GENERATED_URL, which the "/"
        // path handler maps to the asset adn_mraid.js.
        if (!mraidInjected && MRAID_JS in uri) {
            uri = MRAID_JS_GENERATED_URL
            mraidInjected = true
        }

        return Uri.parse(uri)
    }

    fun setLoadResultSuppressed(value: Boolean) {
        loadResultSuppressed = value
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)

        // When suppressed, success can only come from a load-success navigation.
        if (loadResultSuppressed) return

        sendLoadSuccess()
    }

    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)

        sendLoadError(AdException(AdErrorCode.WebviewLoadError, description))
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        // Returning true tells WebView the crash was handled, so the app process is not killed.
        sendLoadError(AdException(AdErrorCode.WebviewLoadError))
        return true
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest,
    ): WebResourceResponse? {
        // A null response lets WebView fetch the request normally, including URLs the asset loader
        // does not match.
        return try {
            assetLoader.shouldInterceptRequest(resolveRequestUri(request))
        } catch (_: Throwable) {
            null
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        Log.d("WebView", "OverrideUrlLoading: $uri")
        handleLoadUri(uri)
        // Returning true cancels every navigation, so the page never leaves the ad; destinations
        // reach collectors only as commands.
        return true
    }

    companion object {

        private const val MRAID_JS = "mraid.js"

        private const val MRAID_JS_GENERATED_URL = "https://appassets.androidplatform.net/adn_$MRAID_JS"
    }
}
