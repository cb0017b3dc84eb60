/*
 * Fetches VAST XML text on the IO dispatcher and turns it into a VastResponse with a DOM parser.
 * parse walks the Creative elements in document order, maps their Linear elements to Wrapper
 * creatives and their Companion elements to Inline ones, then gathers Impression URLs and typed
 * Extension links from the whole tree. The helpers all and texts search descendants at any depth,
 * so nested elements count as if they were direct children.
 */
package ads.cache

import ad.model.CreativeResource
import ad.model.OffsetUrl
import ad.model.TrackingOffset
import ad.model.VastCreative
import ad.model.VastLink
import ad.model.VastLinearTracking
import ad.model.VastResponse
import ads.repository.VastLoader
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.w3c.dom.Element
import org.xml.sax.InputSource
import remote.RemoteDataSource
import java.io.StringReader

/**
 * Loads a VAST document by URL and reads it into a [VastResponse]. Each Linear becomes a
 * [VastCreative.Wrapper] (its first media file), each Companion a [VastCreative.Inline] whose
 * type is its renderingMode ("end-card"); Extensions with a type become links.
 */
class VastXmlLoader(
    private val remoteDataSource: RemoteDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : VastLoader {

    /**
     * Both the fetch and the parse run on the IO dispatcher, and a fetch or XML error is thrown to
     * the caller.
     */
    override suspend fun invoke(url: String): VastResponse =
        withContext(ioDispatcher) { parse(remoteDataSource.fetchText(url)) }

    fun parse(xml: String): VastResponse {
        val root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(InputSource(StringReader(xml))).documentElement
        // Within one Creative, all Linear entries come before its Companion entries. A missing id
        // attribute reads as an empty string and becomes null.
        val creatives = root.all("Creative").flatMap { creative ->
            val id = creative.getAttribute("id").ifEmpty { null }
            creative.all("Linear").map { linear(it, id) } + creative.all("Companion").map { companion(it, id) }
        }
        // An Extension with no type attribute is skipped. Its URL descendants become the link's
        // urls, with blank ones dropped.
        val links = root.all("Extension").filter { it.hasAttribute("type") }
            .map { VastLink(it.getAttribute("type"), it.texts("URL")) }
        return VastResponse(creatives, root.texts("Impression"), links)
    }

    private fun linear(linear: Element, id: String?): VastCreative.Wrapper {
        val events = linear.all("Tracking")
        // Collects the trimmed text of each Tracking element whose event attribute matches
        // exactly, so an unknown or differently cased event name is ignored.
        fun urls(event: String) = events.filter { it.getAttribute("event") == event }.map { it.textContent.trim() }
        val tracking = VastLinearTracking(
            creativeView = urls("creativeView"), start = urls("start"),
            firstQuartile = urls("firstQuartile"), midpoint = urls("midpoint"),
            thirdQuartile = urls("thirdQuartile"), complete = urls("complete"),
            mute = urls("mute"), unMute = urls("unmute"), pause = urls("pause"), resume = urls("resume"),
            rewind = urls("rewind"), skip = urls("skip"), closeLinear = urls("closeLinear"),
            progress = events.filter { it.getAttribute("event") == "progress" }.mapNotNull { event ->
                offset(event.getAttribute("offset"))?.let { OffsetUrl(event.textContent.trim(), it) }
            },
        )
        // Only the first non-blank MediaFile is kept, and a Linear with none makes first() throw,
        // which fails the whole parse. The first ClickThrough becomes the click URL, and every
        // ClickTracking becomes a click tracker.
        return VastCreative.Wrapper(
            url = linear.texts("MediaFile").first(),
            clickUrl = linear.texts("ClickThrough").firstOrNull(),
            clickTrackers = linear.texts("ClickTracking"),
            creativeId = id,
            tracking = tracking,
        )
    }

    /**
     * Resources keep kind order rather than document order: all static images first, then iframes,
     * then HTML. The renderingMode attribute becomes the type, and it is null when absent.
     */
    private fun companion(companion: Element, id: String?) = VastCreative.Inline(
        resources = companion.texts("StaticResource").map { CreativeResource.Image(it) } +
            companion.texts("IFrameResource").map { CreativeResource.IFrame(it) } +
            companion.texts("HTMLResource").map { CreativeResource.Html(it) },
        clickUrl = companion.texts("CompanionClickThrough").firstOrNull(),
        clickTrackers = companion.texts("CompanionClickTracking"),
        type = companion.getAttribute("renderingMode").ifEmpty { null },
        creativeId = id,
    )

    /** "HH:MM:SS" or "HH:MM:SS.mmm" is a time in milliseconds, "NN%" a percentage. */
    private fun offset(value: String): TrackingOffset? = when {
        // A percent offset must be a whole number, or the tracker is dropped. A time needs exactly
        // three colon parts, so "00:01:05.500" gives 60 s from hours and minutes plus 5500 ms,
        // 65500 ms in all. Any other shape yields null.
        value.endsWith("%") -> value.dropLast(1).trim().toIntOrNull()?.let { TrackingOffset.Percent(it) }
        else -> value.split(":").takeIf { it.size == 3 }?.let { (h, m, s) ->
            val seconds = h.toLong() * 3600 + m.toLong() * 60
            TrackingOffset.Time(seconds * 1000 + (s.toDouble() * 1000).toLong())
        }
    }

    /**
     * getElementsByTagName matches descendants at any depth, and every node it returns is an
     * Element, so the cast holds.
     */
    private fun Element.all(tag: String): List<Element> =
        getElementsByTagName(tag).let { nodes -> (0 until nodes.length).map { nodes.item(it) as Element } }

    /**
     * Trims each match and drops empty ones, so an empty tag never yields a blank URL.
     */
    private fun Element.texts(tag: String): List<String> =
        all(tag).map { it.textContent.trim() }.filter { it.isNotEmpty() }
}
