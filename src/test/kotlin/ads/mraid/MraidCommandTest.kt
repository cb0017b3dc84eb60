/*
 * Passes URIs through MraidCommand.parse and compares the result with the expected command value.
 * One test covers every command kind plus a plain web navigation; the other checks that bad
 * parameters and unknown schemes give null.
 */
package ads.mraid

import ads.AdElement
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MraidCommandTest {
    private fun parse(uri: String) = MraidCommand.parse(Uri.parse(uri))

    @Test
    fun eachCommandKindParses() {
        assertEquals(MraidCommand.Close(UrlType.MRAID), parse("mraid://close"))
        // The url parameter is percent-encoded, and the parsed command holds the decoded address.
        assertEquals(MraidCommand.Expand(Uri.parse("https://a.test/x")), parse("mraid://expand?url=https%3A%2F%2Fa.test%2Fx"))
        val target = "https://a.test/land?clickElement=cta"
        // The clickElement=cta query inside the target URL becomes AdElement.Cta in the command,
        // and the URL itself is kept whole.
        assertEquals(
            MraidCommand.Open(UrlType.MRAID, Uri.parse(target), AdElement.Cta),
            parse("mraid://open?url=" + Uri.encode(target)),
        )
        // playVideo reads its address from "uri", not "url"; without it the command is dropped, as
        // tested below.
        assertEquals(MraidCommand.PlayVideo(Uri.parse("https://a.test/v.mp4")), parse("mraid://playVideo?uri=https://a.test/v.mp4"))
        // A negative offsetX is accepted, and the values map to the arguments in the order width,
        // height, offsetX, offsetY, allowOffscreen.
        assertEquals(
            MraidCommand.Resize(320, 50, -10, 0, false),
            parse("mraid://resize?width=320&height=50&offsetX=-10&offsetY=0&allowOffscreen=false"),
        )
        assertEquals(
            MraidCommand.SetOrientationProperties(true, Orientation.LANDSCAPE),
            parse("mraid://setOrientationProperties?allowOrientationChange=true&forceOrientation=landscape"),
        )
        // A page navigating to a web page is an external redirection, opened as a whole.
        assertEquals(
            MraidCommand.Open(UrlType.EXTERNAL_REDIRECTION, Uri.parse("https://a.test/page")),
            parse("https://a.test/page"),
        )
    }

    @Test
    fun malformedOrUnknownCommandsAreDropped() {
        // A non-integer width such as "12px" drops the command.
        assertNull(parse("mraid://resize?width=12px&height=50&offsetX=0&offsetY=0"))
        // A negative size drops the command, even though a negative offset is allowed.
        assertNull(parse("mraid://resize?width=-1&height=50&offsetX=0&offsetY=0"))
        // "True" is rejected, so the boolean must be written exactly in lower case.
        assertNull(parse("mraid://setOrientationProperties?allowOrientationChange=True&forceOrientation=landscape"))
        assertNull(parse("mraid://playVideo"))
        assertNull(parse("mraid://unknown"))
        assertNull(parse("about:blank"))
    }
}
