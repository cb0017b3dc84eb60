package app.video

import android.content.Context
import android.webkit.WebView

/**
 * WebView with the setting switches the ad views use. Markup that is not a web URL is loaded with
 * the asset loader's origin, so the page's relative mraid.js request is served from the assets.
 */
open class BaseWebView(context: Context) : WebView(context) {
    fun setJavaScriptEnabled(enabled: Boolean) {
        settings.javaScriptEnabled = enabled
    }

    fun setZoomEnabled(enabled: Boolean) {
        settings.setSupportZoom(enabled)
        settings.builtInZoomControls = enabled
    }

    fun setFileAndContentAccessEnabled(enabled: Boolean) {
        settings.allowFileAccess = enabled
        settings.allowContentAccess = enabled
    }

    fun setAutoPlayMediaEnabled(enabled: Boolean) {
        settings.mediaPlaybackRequiresUserGesture = !enabled
    }

    fun loadWebUrl(url: String) = loadUrl(url)

    fun loadNonWebUrl(markup: String) =
        loadDataWithBaseURL(BASE_URL, markup, "text/html", "utf-8", null)

    private companion object {
        const val BASE_URL = "https://appassets.androidplatform.net/"
    }
}
