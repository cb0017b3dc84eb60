package ad.mapping

import ad.model.ReferrerResult
import android.net.Uri
import com.android.installreferrer.api.ReferrerDetails

/**
 * Reads the `adn_cb` callback URL from the install referrer and substitutes the
 * install timestamp for the `[INSTALLED_AT]` placeholder.
 */
fun parseReferrer(referrerDetails: ReferrerDetails): ReferrerResult {
    // The fake scheme and host turn the raw referrer string into a query, so getQueryParameter can
    // split and decode it.
    val uri = Uri.parse("scheme://referrer?${referrerDetails.installReferrer}")

    // Without adn_cb, the result is ReferrerResult.Empty.
    val cb = uri.getQueryParameter("adn_cb")

    val urlWithTime = cb?.appendInstallTime(referrerDetails.installBeginTimestampSeconds)

    return urlWithTime
        ?.let { ReferrerResult.Found(it) }
        ?: ReferrerResult.Empty
}

/**
 * "[" is escaped to match literally. Every occurrence is replaced, e.g. "cb?t=[INSTALLED_AT]" with
 * 1234 gives "cb?t=1234".
 */
private val placeholderPattern = Regex("\\[INSTALLED_AT]")

private fun String.appendInstallTime(installBeginTimestampSeconds: Long): String =
    replace(placeholderPattern, installBeginTimestampSeconds.toString())
