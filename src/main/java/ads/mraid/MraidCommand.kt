/*
 * Turns a URI caught from the ad WebView into a typed command. parse first classifies the URI with
 * UrlType. External redirections become an Open directly, while MRAID URIs are routed by host to a
 * parser that reads their flattened query parameters. Parsers signal bad input by returning null,
 * or a command with null fields, rather than throwing. Every concrete command reports a fixed name
 * and an MRAID origin.
 */
package ads.mraid

import ads.AdElement
import android.net.Uri
import android.text.TextUtils

sealed interface MraidCommand {

    val name: String

    val origin: UrlType

    companion object {
        /**
         * Throws IllegalArgumentException outside the inclusive min..max range, with an upper
         * bound of 100_000 by default; with min -100_000, an offset of -100_000 passes and 100_001
         * fails.
         */
        private fun Int.requireInRange(min: Int, max: Int = 100_000): Int {
            require(this in min..max) {
                "Integer parameter out of range: $this"
            }

            return this
        }

        private fun Uri.parseQueryParams(): Map<String, String> {
            val params = mutableMapOf<String, String>()
            for (queryParam in queryParameterNames) {
                // Repeated keys are joined with commas, so a=1&a=2 yields "1,2", which later makes
                // a numeric parse fail.
                val value = TextUtils.join(",", getQueryParameters(queryParam))
                params[queryParam] = value
            }

            return params
        }

        private fun parseBoolean(
            value: String?,
        ): Boolean? {
            // Only the exact lowercase strings "true" and "false" match; anything else, including
            // null, gives null so the caller can choose a default.
            return when (value) {
                true.toString() -> true
                false.toString() -> false
                else -> null
            }
        }

        private fun parseInt(value: String?): Int {
            // A null value throws IllegalArgumentException, and text that is not base-10 throws
            // NumberFormatException; parseResize catches both.
            return requireNotNull(value) { "Integer parameter is null" }.toInt(10)
        }

        private fun parseExpand(params: Map<String, String?>): Expand {
            // A missing or unparsable url still produces an Expand, with a null uri.
            val uri = runCatching { params["url"]?.run(Uri::parse) }.getOrNull()
            return Expand(uri)
        }

        private fun parseOpen(origin: UrlType, params: Map<String, String?>): Open {
            val uri = runCatching { params["url"]?.run(Uri::parse) }.getOrNull()
            // The click element is read from the target url's own query, not the command's; any
            // failure there leaves it null.
            val clickElement = runCatching {
                uri?.getQueryParameter("clickElement")?.let(AdElement.Companion::fromKey)
            }.getOrNull()

            return Open(origin, uri, clickElement)
        }

        private fun parsePlayVideo(params: Map<String, String?>): PlayVideo? {
            // Unlike expand and open, a missing uri drops the command entirely.
            val uri = params["uri"] ?: return null
            return runCatching { PlayVideo(Uri.parse(uri)) }.getOrNull()
        }

        private fun parseResize(params: Map<String, String?>): Resize? {
            // Any missing or out-of-range number discards the whole resize, while allowOffscreen
            // defaults to true when it is absent or not exactly true/false.
            return try {
                val width = parseInt(params["width"]).requireInRange(0)
                val height = parseInt(params["height"]).requireInRange(0)
                val offsetX = parseInt(params["offsetX"]).requireInRange(-100_000)
                val offsetY = parseInt(params["offsetY"]).requireInRange(-100_000)
                val allowOffscreen = parseBoolean(params["allowOffscreen"]) ?: true
                Resize(width, height, offsetX, offsetY, allowOffscreen)
            } catch (_: Throwable) {
                null
            }
        }

        private fun parseSetOrientation(params: Map<String, String?>): SetOrientationProperties? {
            // Both properties are required; an unrecognised value for either discards the command.
            val allowOrientationChange = params["allowOrientationChange"]?.toBooleanStrictOrNull() ?: return null
            val forceOrientation = Orientation.fromString(params["forceOrientation"]) ?: return null
            return SetOrientationProperties(allowOrientationChange, forceOrientation)
        }

        fun parse(uri: Uri): MraidCommand? {
            val origin = UrlType.fromUri(uri) ?: return null
            return when (origin) {
                UrlType.MRAID -> {
                    val params = uri.parseQueryParams()
                    // The command name is the URI host, so host "resize" goes to parseResize; a
                    // missing host gives null.
                    when (uri.host ?: return null) {
                        "close" -> Close(origin)
                        "expand" -> parseExpand(params)
                        "open" -> parseOpen(origin, params)
                        "playVideo" -> parsePlayVideo(params)
                        "resize" -> parseResize(params)
                        "setOrientationProperties" -> parseSetOrientation(params)
                        else -> null
                    }
                }

                // An external redirection keeps the whole URI and carries no clicked element.
                UrlType.EXTERNAL_REDIRECTION -> Open(origin, uri)
            }
        }
    }

    data class Expand(

        val uri: Uri?

    ) : MraidCommand {

        override val name = "expand"

        override val origin = UrlType.MRAID
    }

    /**
     * eventType records which kind of URI produced the command; origin stays MRAID either way.
     */
    data class Open(

        val eventType: UrlType,

        val uri: Uri?,

        val clickedElement: AdElement? = null

    ) : MraidCommand {

        override val name = "open"

        override val origin = UrlType.MRAID
    }

    data class Close(

        val eventType: UrlType

    ) : MraidCommand {

        override val name = "close"

        override val origin = UrlType.MRAID
    }

    data class PlayVideo(

        val uri: Uri

    ) : MraidCommand {

        override val name = "playVideo"

        override val origin = UrlType.MRAID
    }

    /**
     * parseResize limits width and height to 0..100000 and both offsets to -100000..100000.
     */
    data class Resize(

        val widthDp: Int,

        val heightDp: Int,

        val offsetX: Int,

        val offsetY: Int,

        val allowOffscreen: Boolean

    ) : MraidCommand {

        override val name = "resize"

        override val origin = UrlType.MRAID
    }

    data class SetOrientationProperties(

        val allowOrientationChange: Boolean,

        val forceOrientation: Orientation

    ) : MraidCommand {

        override val name = "setOrientationProperties"

        override val origin = UrlType.MRAID
    }
}
