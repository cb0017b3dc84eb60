/*
 * Sends tracking beacon URLs without waiting for a reply. send launches one coroutine per URL on
 * the scope, and each coroutine fills the caller's macros, then the timestamp macros, removes any
 * leftover bracketed token and hands the URL to the remote source. The order matters, because the
 * final strip would erase any caller macro that had not yet been filled.
 */
package ads.cache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import remote.RemoteDataSource
import repository.BeaconSink
import util.DateUtils
import util.RegexReplacer
import util.TimestampFormatter

/**
 * Fire-and-forget beacon dispatcher. Requests are launched on [scope] and failures are swallowed.
 */
class BeaconDispatcher(
    private val remoteSource: RemoteDataSource,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) : BeaconSink {

    companion object {
        private val TIMESTAMP_UNIX_PATTERN = "\\[TIMESTAMP_UNIX]".toRegex()
        private val TIMESTAMP_ISO_PATTERN = "\\[TIMESTAMP_ISO]".toRegex()
        /**
         * Matches a bracket pair with no closing bracket inside, so unfilled macros are removed
         * rather than sent as literal text.
         */
        private val BRACKET_MACRO_PATTERN = "\\[[^]]*]".toRegex()
    }

    override fun send(urls: List<String>, macros: Map<String, String>): Boolean {
        // The result is false only for an empty list; true means the requests were launched, not
        // that they were delivered.
        if (urls.isEmpty()) return false

        urls.forEach { url ->
            scope.launch {
                try {
                    val withMacrosApplied = substituteMacros(url, macros)
                    val finalUrl = replaceTimestamps(withMacrosApplied)
                    remoteSource.sendTrackingRequest(finalUrl)
                } catch (_: Throwable) {
                    // Fire-and-forget: no crash, no log
                }
            }
        }

        return true
    }

    /**
     * Replace [TIMESTAMP_UNIX] and [TIMESTAMP_ISO] with real values; strip any remaining bracketed macros.
     */
    private fun replaceTimestamps(url: String): String {
        var result = url
        result = RegexReplacer.replace(result, TIMESTAMP_UNIX_PATTERN, DateUtils.unixTimestamp().toString())
        result = RegexReplacer.replace(result, TIMESTAMP_ISO_PATTERN, TimestampFormatter.toIso(DateUtils.utcNowMs()))
        result = result.replace(BRACKET_MACRO_PATTERN, "")
        return result
    }

    /**
     * Plain text replacement of "[key]" for each entry, so with macros {ASSETURI=v.mp4} the URL
     * "x?u=[ASSETURI]" becomes "x?u=v.mp4".
     */
    private fun substituteMacros(url: String, macros: Map<String, String>): String {
        var result = url
        macros.forEach { (key, value) ->
            result = result.replace("[$key]", value)
        }
        return result
    }
}
