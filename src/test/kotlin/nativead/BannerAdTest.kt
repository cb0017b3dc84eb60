/*
 * Loads native banners from AdServerStandIn in a host activity and checks what reaches the
 * listener, the server's beacons and the measurement session. show() loads the banner and waits
 * for "loaded". It then lays out the texts and the SDK's media view, binds each view to its
 * element, and gives the click handler to the banner. Tests then click, drive video playback, or
 * tap the media view's Compose controls, each waiting with idleUntil. Two tests stand apart: one
 * lets a load time out, and one maps bare metadata to texts.
 */
package nativead

import ad.model.AdExtras
import ad.model.AdMetadata
import ad.model.MetadataElement
import ads.AdElement
import ads.AdFailure
import ads.AdInfo
import ads.Ads
import ads.BannerAd
import ads.BannerEventListener
import ads.ElementClickHandler
import ads.NativeAdData
import ads.Timeout
import android.media.MediaPlayer
import app.fullscreen.initializeSdk
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.iab.omid.library.voodooio.adsession.AdSession
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.adserver.AdServerStandIn

/** Banners from the ad-server stand-in, shown in a host activity as the SDK's users lay them out. */
@RunWith(RobolectricTestRunner::class)
class BannerAdTest {
    private val server = AdServerStandIn().start()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * A thread-safe list, since listener callbacks append to it while the idle loops read it.
     */
    private val calls = CopyOnWriteArrayList<String>()
    private val listener = object : BannerEventListener {
        override fun onAdLoaded(adInfo: AdInfo) { calls += "loaded ${adInfo.creativeId}" }
        override fun onAdLoadFailed(error: AdFailure) { calls += "failed $error" }
        override fun onAdImpression(adInfo: AdInfo?) { calls += "impression" }
        override fun onAdClicked(adInfo: AdInfo?) { calls += "clicked" }
    }
    /**
     * Insertion order is title, body, call to action, then media, so clicks follow that order and
     * views.size is 4.
     */
    private val views = linkedMapOf<AdElement, View>()
    /**
     * Set in show(), so any test reading it must call show() first.
     */
    private lateinit var session: AdSession

    @Before
    fun initialize() = initializeSdk(server)

    @After
    fun stop() = server.stop()

    /** Runs the main looper, [step] ms of its clock at a time, and asks for a frame each time. */
    private fun idleUntil(step: Long = 50, millis: Long = 15_000, done: () -> Boolean) {
        // The deadline is wall-clock time, while each pass moves the looper clock by step ms. The
        // sleep gives the server and background work real time. On timeout the assertion message
        // lists calls and beacons.
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            activity.window.decorView.requestLayout()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            Thread.sleep(10)
        }
        assertTrue("timed out: $calls ${server.beacons}", done())
    }

    private fun beacons(name: String) = server.beacons.count { it.startsWith("/beacon/$name?") }

    /** Loads a banner and lays it out: the texts in text views, the SDK's media view, each bound. */
    private fun show(video: Boolean): Pair<BannerAd, NativeAdData> {
        server.nativeVideo = video
        val banner = Ads.createBanner(activity, listener)
        banner.load()
        idleUntil(step = 5) { calls.any { it.startsWith("loaded") } }
        // single() also requires that nothing but the load was reported before layout.
        assertEquals("loaded creative-native", calls.single())
        val ad = banner.getAd()!!
        session = AdSession.created.last()
        val layout = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        listOf(AdElement.Title to ad.title, AdElement.Body to ad.body, AdElement.Cta to ad.callToAction)
            .forEach { (element, text) -> views[element] = TextView(activity).apply { this.text = text }.also(layout::addView) }
        // -1 is MATCH_PARENT, so the media view is full width and 300 px high.
        views[AdElement.MainMedia] = ad.mediaView!!.also { layout.addView(it, ViewGroup.LayoutParams(-1, 300)) }
        activity.setContentView(layout)
        val clickHandler = ElementClickHandler()
        views.forEach { (element, view) -> clickHandler.bindClick(element, view) }
        banner.bindInteractionHandler(clickHandler)
        return banner to ad
    }

    private fun clickEachElement() {
        views.values.forEach { it.performClick() }
        // Each of the four clicks must give both a listener click and a native-click beacon.
        idleUntil { calls.count { it == "clicked" } == views.size && beacons("native-click") == views.size }
        assertEquals("${server.url}/landing", shadowOf(activity).nextStartedActivity.dataString)
    }

    /** Taps a Compose control of the media view, found by its icon's content description. */
    private fun tap(description: String) {
        val composeView = views.getValue(AdElement.MainMedia) as ViewGroup
        fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::flatten)
        // Depth-first flattening keeps each icon before the nodes drawn after it.
        val nodes = flatten((composeView.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
        // If no description matches, this is -1 and drop() below throws IllegalArgumentException.
        val icon = nodes.indexOfFirst { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
        // The button's tap box is the clickable drawn right after its icon.
        nodes.drop(icon).first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Depth-first search of the media view's tree for its first VideoView.
     */
    private fun View.findVideoView(): VideoView? =
        this as? VideoView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).findVideoView() } }

    @Test
    fun imageBannerShowsCountsOneImpressionAndOpensEveryClick() {
        val (banner, ad) = show(video = false)
        assertEquals(listOf("Stand-in native ad", "Served on loopback", "Install"), listOf(ad.title, ad.body, ad.callToAction))
        // The impression must reach all three places: the listener, the server's beacon and the
        // measurement session.
        idleUntil { "impression" in calls && beacons("native-impression") == 1 && "impression" in session.events }
        assertEquals(listOf("start", "loaded", "registerAdView", "impression"), session.events)

        clickEachElement()
        banner.destroy()
        // Clicking and destroying add no second impression.
        assertEquals(1, calls.count { it == "impression" })
        assertEquals("finish", session.events.last())
    }

    @Test
    fun videoBannerReportsPlaybackToBeaconsAndMeasurement() {
        val (banner, ad) = show(video = true)
        val videoView = ad.mediaView!!.findVideoView()!!
        val path = shadowOf(videoView).videoPath
        // Robolectric's MediaPlayer needs MediaInfo for the path, here 2000 ms long, before it
        // will prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(2000, 0))
        val player = MediaPlayer().apply { setDataSource(path); prepare() }
        // Handing the prepared player to the video view's listener lets the SDK take it as its
        // playback.
        shadowOf(videoView).onPreparedListener.onPrepared(player)
        player.start()
        idleUntil { "impression" in calls && "media:complete" in session.events && beacons("thirdQuartile") == 1 }
        assertEquals(1, beacons("native-impression"))
        assertEquals(
            listOf("start", "loaded:nonSkippable,autoPlay=true", "impression", "media:start(2.0,0.0)",
                "media:firstQuartile", "media:midpoint", "media:thirdQuartile", "media:complete"),
            session.events.filter { it != "registerAdView" })

        tap("Mute/Unmute")
        tap("Pause/Play")
        // One tap each suffices. The unmute beacon and volumeChange(1.0) show that playback was
        // muted before the tap.
        idleUntil { beacons("unmute") == 1 && beacons("pause") == 1 }
        assertEquals(listOf("media:volumeChange(1.0)", "media:pause"), session.events.takeLast(2))
        clickEachElement()
        assertTrue("media:adUserInteraction(CLICK)" in session.events)
        banner.destroy()
        assertEquals("finish", session.events.last())
    }

    @Test
    fun aLoadThatTimedOutPublishesNoMetadataAndNoAd() {
        // Delegates every callback to listener and also records a metadata step, which must not
        // appear.
        val banner = Ads.createBanner(activity, object : BannerEventListener by listener {
            override fun onAdMetadataLoaded(adInfo: AdInfo) { calls += "metadata" }
        })
        banner.load(Timeout(1))
        // Moving the looper clock lets the short timeout fire before the bid is answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
        idleUntil { server.bidRequests.size == 1 }
        // Time for the bid's answer and its metadata step.
        Thread.sleep(1_500)
        // The only call is the 402 load_timeout failure, with neither "metadata" nor "loaded"
        // after it.
        assertEquals(listOf("failed ${AdFailure.LoadError(402, "load_timeout", null)}"), calls)
        assertEquals(null, banner.getAd())
    }

    @Test
    fun metadataAloneGivesTheTextsByElementId() {
        // Elements are out of id order and include id 2. The expected texts show content is picked
        // by id (1 title, 3 body, 6 call to action), and id 2 is ignored.
        val metadata = AdMetadata(
            listOf(MetadataElement.TextElement(6, "Install"), MetadataElement.TitleElement(1, "Title"),
                MetadataElement.TextElement(3, "Body"), MetadataElement.TextElement(2, "Other")),
            AdExtras(null, null, null, 0.0), null)
        val content = NativeAdContent(metadata)
        assertEquals(listOf("Title", "Body", "Install"), listOf(content.title, content.body, content.callToAction))
    }
}
