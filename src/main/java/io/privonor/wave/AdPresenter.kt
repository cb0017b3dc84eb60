package io.privonor.wave

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.VideoView
import io.privonor.wave.threading.uiExecutor

/** What a presenter reports while an ad is on screen; called on the main thread. */
interface AdShowCallback {
    fun onShown()
    fun onClicked()
    /** The ad ran to its end: the VAST video completed, or the MRAID page was closed. */
    fun onCompleted()
    fun onClosed()
    fun onFailed(error: AdError)
}

fun interface AdPresenter {
    fun present(adMarkup: String, callback: AdShowCallback, adToken: String)
}

/**
 * Presents the markup in a fullscreen dialog over [activity]: an MRAID page in a WebView, whose
 * links count as clicks and open in the browser, or the media file of a VAST document in a
 * VideoView. Closing the dialog (back) closes the ad.
 */
class DialogAdPresenter(private val activity: Activity) : AdPresenter {
    override fun present(adMarkup: String, callback: AdShowCallback, adToken: String) = uiExecutor {
        EventLogger.debug(EventLogger.Category.Show, "Presenting ad", ReportKey.AdToken to adToken)
        val vast = adMarkup.isVast()
        val view = if (vast) {
            val url = adMarkup.vastMediaUrl()
                ?: return@uiExecutor callback.onFailed(AdError("VAST has no media file"))
            VideoView(activity).apply {
                setOnCompletionListener { callback.onCompleted() }
                setOnErrorListener { _, what, _ -> callback.onFailed(AdError("Video error $what")); true }
                setVideoURI(Uri.parse(url))
                start()
            }
        } else {
            WebView(activity).apply {
                settings.javaScriptEnabled = true
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        callback.onClicked()
                        activity.startActivity(Intent(Intent.ACTION_VIEW, request.url))
                        return true
                    }
                }
                loadDataWithBaseURL(null, adMarkup, "text/html", "UTF-8", null)
            }
        }
        Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(view)
            setOnShowListener { callback.onShown() }
            setOnDismissListener {
                if (!vast) callback.onCompleted()
                callback.onClosed()
            }
            show()
        }
    }
}
