/*
 * Drives BiddingAdController against a stub BiddingServer under Robolectric. The controller is
 * wired from the device token generator, a gRPC repository at the server's URL, the markup loader,
 * a dialog presenter and two event notifiers. Every callback reaches one Recorder, which turns it
 * into a string and asserts it came on the main thread. awaitEvents pumps the main looper until
 * enough strings have arrived. The tests cover bid tokens, showing an interstitial once, showing a
 * rewarded ad through dismissal, load errors, an unreachable server and expiry.
 */
package io.privonor.wave.dsp.ads

import android.app.Activity
import android.os.Looper
import android.util.Base64
import io.privonor.wave.DeviceBidTokenGenerator
import io.privonor.wave.DialogAdPresenter
import io.privonor.wave.GrpcBiddingAdRepository
import io.privonor.wave.MarkupAdLoader
import io.privonor.wave.WaveAdEventNotifier
import io.privonor.wave.ad.AdType
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.bidding.BiddingServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BiddingAdControllerTest {
    private val server = BiddingServer()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val recorder = Recorder()

    /**
     * The default starts the stub server; passing a URL lets a test aim the repository at an
     * address where nothing listens.
     */
    private fun controller(url: String = server.start()) = BiddingAdController(
        DeviceBidTokenGenerator(activity), GrpcBiddingAdRepository(url), MarkupAdLoader(),
        DialogAdPresenter(activity), WaveAdEventNotifier(), WaveAdEventNotifier()
    )

    @After
    fun stop() = server.stop()

    /** Idles the main looper until the recorder holds [count] events. */
    private fun awaitEvents(count: Int): List<String> {
        // The deadline is wall-clock time. Each pass runs posted main-thread callbacks, then
        // sleeps so network threads can progress. The events are returned even when fewer than
        // count arrived, so the caller's assertion fails showing what did come.
        val end = System.currentTimeMillis() + 10_000
        while (recorder.events.size < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return recorder.events
    }

    @Test
    fun generatesBidTokenOnMainThread() {
        controller().generateBidToken(recorder)
        // The token is URL-safe Base64 of a JSON object whose package field must match the host
        // activity's package.
        val token = awaitEvents(1).single().removePrefix("token:")
        val json = JSONObject(String(Base64.decode(token, Base64.URL_SAFE)))
        assertEquals(activity.packageName, json.getString("package"))
    }

    @Test
    fun loadsAndShowsInterstitialOnce() {
        val controller = controller()
        controller.loadInterstitialAd("interstitial/p1/vast", "p1", recorder)
        val ad = recorder.awaitLoaded(awaitEvents(1)) as PrivonorAdsInterstitialAd
        // Must be called only after awaitEvents has seen "loaded", because awaitLoaded checks that
        // the first event is "loaded".
        assertTrue(controller.hasValidAd(ad.adId))
        controller.showAd(ad.adId, ad.adToken, AdType.INTERSTITIAL, recorder)
        assertEquals("displayed", awaitEvents(2)[1])
        // A second show of the same ad fails with NotAvailable, and the ad is no longer valid, so
        // an ad is shown at most once.
        controller.showAd(ad.adId, ad.adToken, AdType.INTERSTITIAL, recorder)
        assertEquals("displayFailed:NotAvailable", awaitEvents(3)[2])
        assertFalse(controller.hasValidAd(ad.adId))
    }

    @Test
    fun loadsAndShowsRewardedUntilReward() {
        val controller = controller()
        controller.loadRewardedAd("rewarded/p2/mraid", "p2", recorder)
        val ad = recorder.awaitLoaded(awaitEvents(1)) as PrivonorAdsRewardedAd
        assertTrue(controller.hasValidAd(ad.adId))
        controller.showAd(ad.adId, ad.adToken, AdType.VIDEO_REWARDED, recorder)
        // Waits for "displayed" before dismissing the dialog. The expected order then puts
        // "rewarded" before "dismissed".
        awaitEvents(2)
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals(listOf("displayed", "rewarded", "dismissed"), awaitEvents(4).drop(1))
    }

    @Test
    fun mismatchesAndServerErrorsReachLoadListener() {
        val controller = controller()
        // A rewarded token on an interstitial load gives PlacementTypeMismatch. An "other"
        // placement against p1 gives PlacementIdMismatch. "bad-token" gives RetrievalError.
        controller.loadInterstitialAd("rewarded/p1/mraid", "p1", recorder)
        controller.loadInterstitialAd("interstitial/other/mraid", "p1", recorder)
        controller.loadRewardedAd("bad-token", "p1", recorder)
        // Compared as a set because the three loads run at once and may fail in any order.
        assertEquals(
            setOf("failed:PlacementTypeMismatch", "failed:PlacementIdMismatch", "failed:RetrievalError"),
            awaitEvents(3).toSet()
        )
    }

    @Test
    fun unreachableServerIsConnectionError() {
        // Starting then stopping the server gives a real URL with nothing listening, so the load
        // fails with ConnectionError.
        val url = server.start().also { server.stop() }
        controller(url).loadRewardedAd("rewarded/p1/mraid", "p1", recorder)
        assertEquals(listOf("failed:ConnectionError"), awaitEvents(1))
    }

    @Test
    fun expiredAdIsNotShown() {
        val controller = controller()
        controller.loadInterstitialAd("interstitial/p1/mraid", "p1", recorder)
        val ad = recorder.awaitLoaded(awaitEvents(1)) as PrivonorAdsInterstitialAd
        // Moving the main looper's clock one hour ahead is enough to make the loaded ad invalid
        // and unshowable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1))
        assertFalse(controller.hasValidAd(ad.adId))
        controller.showAd(ad.adId, ad.adToken, AdType.INTERSTITIAL, recorder)
        assertEquals("displayFailed:NotAvailable", awaitEvents(2)[1])
    }

    /** Records every callback, and fails when one comes off the main thread. */
    private class Recorder : BiddingTokenListener, PrivonorAdsInterstitialAdLoadListener,
        PrivonorAdsRewardedAdLoadListener, PrivonorAdsInterstitialAdListener, PrivonorAdsRewardedAdListener {
        val events = mutableListOf<String>()
        /**
         * Holds the ad from the latest onAdLoaded of either ad type.
         */
        var loaded: Any? = null

        private fun record(event: String) {
            // The event text is the assertion message, so a callback off the main thread is named
            // in the failure.
            assertTrue(event, Looper.myLooper() == Looper.getMainLooper())
            events += event
        }

        fun awaitLoaded(events: List<String>): Any? = loaded.also { assertEquals("loaded", events.first()) }

        override fun onTokenReady(token: String) = record("token:$token")
        override fun onAdLoaded(ad: PrivonorAdsInterstitialAd) { loaded = ad; record("loaded") }
        override fun onAdLoaded(ad: PrivonorAdsRewardedAd) { loaded = ad; record("loaded") }
        override fun onAdLoadFailed(exception: PrivonorAdsAdLoadFailureException) =
            record("failed:" + exception.javaClass.simpleName)
        override fun onAdDisplayed() = record("displayed")
        override fun onAdClicked() = record("clicked")
        override fun onAdDismissed() = record("dismissed")
        override fun onAdDisplayFailed(exception: PrivonorAdsAdDisplayFailureException) =
            record("displayFailed:" + exception.javaClass.simpleName)
        override fun onUserRewarded() = record("rewarded")
    }
}
