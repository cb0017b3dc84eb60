package app.sdk

import android.app.Activity
import android.content.Intent
import android.net.Uri
import navigation.ExternalLinkNavigator

/**
 * Opens URLs in the app that handles them (the browser, a store), started from the host activity.
 */
internal class ClickHandler(private val activity: Activity) : ExternalLinkNavigator {
    override fun open(url: String): Boolean = runCatching {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }.isSuccess
}
