package app.fullscreen

import ads.AdEventListener
import ads.AdFailure
import ads.AdInfo
import ads.Ads
import ads.FullscreenAd
import ads.Timeout
import ads.mraid.AdHtmlViewModel
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.webkit.WebResourceRequest
import android.widget.VideoView
import androidx.activity.ComponentActivity
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.allViews
import app.ui.clickLast
import app.ui.field
import app.ui.idleUntil
import app.ui.semanticsNodes
import app.ui.texts
import app.video.VideoPlayerView
import io.adn.sdk.internal.ui.fullscreen.FullscreenAdActivity
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import state.AdState
import stubs.adserver.AdServerStandIn

@RunWith(RobolectricTestRunner::class)
class FullscreenAdFlowTest {
    private val server = AdServerStandIn().start()
    private val host = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    private val calls = CopyOnWriteArrayList<String>()
    private val listener = object : AdEventListener {
        override fun onAdLoaded(adInfo: AdInfo) { calls += "loaded" }
        override fun onAdLoadFailed(error: AdFailure) { calls += "failed $error" }
        override fun onAdShown(adInfo: AdInfo?) { calls += "shown" }
        override fun onAdImpression(adInfo: AdInfo?) { calls += "impression" }
        override fun onAdClicked(adInfo: AdInfo?) { calls += "clicked" }
        override fun onAdClosed(adInfo: AdInfo?) { calls += "closed" }
    }

    @Before
    fun start() = initializeSdk(server)

    @After
    fun stop() = server.stop()

    private fun beaconCounts() = server.beacons.toList()
        .groupingBy { it.removePrefix("/beacon/").substringBefore('?') }.eachCount()

    /** Loads and shows the ad; the fullscreen activity the SDK starts is built here. */
    private fun show(ad: FullscreenAd): ActivityController<FullscreenAdActivity> {
        ad.load(Timeout(30, TimeUnit.SECONDS))
        idleUntil(30_000) { "loaded" in calls }
        ad.show()
        var intent: Intent? = null
        idleUntil { shadowOf(host.get()).nextStartedActivity?.also { intent = it } != null }
        return Robolectric.buildActivity(FullscreenAdActivity::class.java, intent).setup()
    }

    /** The device's part: the video view prepares its file, starts and draws its first frame. */
    private fun playVideo(fullscreen: FullscreenAdActivity): MediaPlayer {
        var view: VideoPlayerView? = null
        idleUntil { fullscreen.allViews().firstNotNullOfOrNull { it as? VideoPlayerView }.also { view = it } != null }
        val path = shadowOf(view as VideoView).videoPath
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(3_000, 0))
        val player = MediaPlayer().apply { setDataSource(path); prepare() }
        shadowOf(view as VideoView).onPreparedListener.onPrepared(player)
        view!!.play()
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0)
        return player
    }

    /** The first digit the close countdown shows (a busy machine may let it tick once first). */
    private fun firstCountdownDigit(activity: FullscreenAdActivity): Int? {
        var digit: Int? = null
        idleUntil { activity.texts().firstNotNullOfOrNull { it.toIntOrNull() }.also { digit = it } != null }
        return digit
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun click(node: SemanticsNode) = node.config[SemanticsActions.OnClick].action?.invoke()

    private fun SemanticsNode.clickable() = SemanticsActions.OnClick in config

    @Test
    fun interstitialShowsItsScenesAndReportsCallbacksAndBeacons() {
        val fullscreen = show(Ads.createInterstitial(host.get(), listener))
        val activity = fullscreen.get()
        // The video scene's close control counts down its configured 2 seconds.
        assertTrue(firstCountdownDigit(activity) in 1..2)
        playVideo(activity)
        idleUntil { "impression" in calls }
        assertEquals(listOf("loaded", "shown", "impression"), calls)

        // The HTML end card's page loads while the video plays.
        val controller = activity.field("controller") as AdSceneController
        val htmlScene = controller.getScenes()[2]
        var webView: WebView? = null
        idleUntil { (htmlScene.field("preparedAsset") as AdHtmlViewModel?)?.webView.also { webView = it } != null }
        val client = shadowOf(webView!!).webViewClient
        client.onPageFinished(webView!!, "${server.url}/media/ad.html")
        client.shouldOverrideUrlLoading(webView!!, request("mraid://load-success"))
        idleUntil { htmlScene.state == AdState.AdStateReady }

        // Mute, then leave and come back: mute and pause beacons.
        val nodes = activity.semanticsNodes()
        val mute = nodes.indexOfFirst { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Mute/Unmute") }
        click(nodes.drop(mute).first { it.clickable() })
        fullscreen.pause().stop().start().resume()
        // A tap on the video opens the click-through and reports the click.
        click(activity.semanticsNodes().first { it.clickable() })
        idleUntil { "clicked" in calls }
        assertEquals("${server.url}/landing", shadowOf(host.get()).nextStartedActivity.dataString)

        // The video plays to its end, which moves on to the image scene; its close waits 2 s.
        idleUntil { controller.state.value.activeSceneIndex == 1 }
        idleUntil(2_000) { "2" in activity.texts() }
        idleUntil { activity.texts().isEmpty() }
        activity.clickLast()

        // The end card's MRAID calls act: open is a click, close ends the scene.
        idleUntil { controller.state.value.activeSceneIndex == 2 && webView!!.parent != null }
        client.shouldOverrideUrlLoading(webView!!, request("mraid://open?url=${Uri.encode(server.url + "/landing")}"))
        idleUntil { calls.count { it == "clicked" } == 2 }
        client.shouldOverrideUrlLoading(webView!!, request("mraid://close"))
        // The promoted app's card comes last; closing it ends the ad.
        idleUntil { controller.state.value.activeSceneIndex == 3 }
        val countdown = { activity.texts().any { it == "1" || it == "2" } }
        idleUntil(2_000, countdown)
        idleUntil { !countdown() }
        activity.clickLast()
        idleUntil { "closed" in calls }
        assertTrue(activity.isFinishing)
        assertEquals(listOf("loaded", "shown", "impression", "clicked", "clicked", "closed"), calls)

        val expected = listOf("impression", "video-click", "firstQuartile", "midpoint", "thirdQuartile", "progress", "mute", "pause")
        idleUntil { beaconCounts().keys.containsAll(expected) }
        val beacons = beaconCounts()
        for (name in expected) assertEquals(name, 1, beacons[name])
    }

    @Test
    fun rewardedShowsItsCountdownAndClosesWhenTheSystemDismissesIt() {
        val fullscreen = show(Ads.createRewarded(host.get(), listener))
        // The rewarded video's close control counts down its configured 5 seconds.
        assertTrue(firstCountdownDigit(fullscreen.get()) in 4..5)
        playVideo(fullscreen.get())
        idleUntil { "impression" in calls }
        fullscreen.get().onBackPressedDispatcher.onBackPressed()
        fullscreen.pause().stop().destroy()
        idleUntil { "closed" in calls }
        assertEquals(listOf("loaded", "shown", "impression", "closed"), calls)
        idleUntil { "impression" in beaconCounts() }
        assertEquals(1, beaconCounts()["impression"])
    }
}
