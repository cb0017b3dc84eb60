package ads.mraid

import android.net.Uri

/**
 * What a navigation from an ad page is: an mraid:// command or signal, or a redirect to a web
 * page outside the ad.
 */
enum class UrlType {
    MRAID,
    EXTERNAL_REDIRECTION;

    companion object {
        /** Null for any other scheme, which is ignored. */
        fun fromUri(uri: Uri): UrlType? = when (uri.scheme?.lowercase()) {
            "mraid" -> MRAID
            "http", "https" -> EXTERNAL_REDIRECTION
            else -> null
        }
    }
}
