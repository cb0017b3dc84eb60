/*
 * Tests the Ads entry points against AdServerStandIn, or against a bare HttpServer that
 * startServer points the SDK at. Before each test, diagnostics sampling is set to 0 and the server
 * URL is set. The SDK is then initialized, and the test waits for exactly one answer. Tests cover
 * repeat initialization, how a preloaded bid token is used, loaded ad info, no-fill, timeout and
 * empty-VAST failures, and diagnostic sampling.
 */
package sdk

import ads.AdEventListener
import ads.AdFailure
import ads.AdFormat
import ads.AdInfo
import ads.AdLoadCallback
import ads.Ads
import ads.BannerEventListener
import ads.InitializationCallback
import ads.Timeout
import ads.cache.decodeBidToken
import app.ui.field
import android.app.Activity
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.scene.listener.DiagnosticEventBuilder
import app.sdk.DiagnosticsConfig
import app.sdk.SdkConfig
import app.sdk.SdkModuleProvider
import app.sdk.SessionModule
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.adserver.AdServerStandIn

@RunWith(RobolectricTestRunner::class)
class AdsManagerTest {
    private val server = AdServerStandIn().start()
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val loaded = CopyOnWriteArrayList<AdInfo>()
    private val failed = CopyOnWriteArrayList<AdFailure>()
    /**
     * One object serves as both listener types; only the load callbacks record anything.
     */
    private val listener = object : AdEventListener, BannerEventListener {
        override fun onAdLoaded(adInfo: AdInfo) { loaded += adInfo }
        override fun onAdLoadFailed(error: AdFailure) { failed += error }
    }

    @Before
    fun initialize() {
        // Sampling 0 keeps diagnostic events off the server, as the last test shows.
        DiagnosticsConfig.set(DiagnosticsConfig(0))
        SdkConfig.set(SdkConfig(serverUrl = server.url))
        var answers = 0
        Ads.initialize(RuntimeEnvironment.getApplication(), object : InitializationCallback {
            override fun onInitialized() { answers++ }
            override fun onInitializationFailed(error: AdFailure) = Unit
        })
        idleUntil { answers == 1 }
        // Checks for one answer, not two, after the wait.
        assertEquals(1, answers)
        assertTrue(Ads.isInitialized())
    }

    @After
    fun stop() = server.stop()

    /**
     * Unlike BannerAdTest's version, this does not assert on timeout. Callers assert afterwards,
     * and { false } makes it a fixed wait.
     */
    private fun idleUntil(millis: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun secondInitializeAnswersAgainWithTheSameGraph() {
        val module = SdkModuleProvider.instance()
        var answered = false
        Ads.initialize(activity, object : InitializationCallback {
            override fun onInitialized() { answered = true }
            override fun onInitializationFailed(error: AdFailure) = Unit
        })
        // Checked with no idling, so a repeat initialize answers at once and keeps the same
        // module.
        assertTrue(answered)
        assertSame(module, SdkModuleProvider.instance())
    }

    @Test
    fun preloadAnswersItsCallbackAndItsTokenGoesWithTheNextLoadOnce() {
        val tokenIndex = { token: String -> decodeBidToken(token).field("tokenIndex_") as Int }
        // Generating a token directly reads the current index. The expected indexes below count on
        // from it.
        val before = tokenIndex(runBlocking { SdkModuleProvider.instance().bidTokenRepository().generateBidToken(AdFormat.INTERSTITIAL) })
        var ready = false
        Ads.preload(AdFormat.INTERSTITIAL, object : AdLoadCallback {
            override fun onAdLoaded() { ready = true }
            override fun onAdLoadFailed(error: AdFailure) = Unit
        })
        idleUntil { ready }
        assertTrue(ready)
        repeat(2) { Ads.createInterstitial(activity, listener).load(); idleUntil { loaded.size == it + 1 } }
        // The first load's bid carries before + 1 and the second before + 2: one token per bid
        // request, the preloaded one spent by the first load.
        assertEquals(listOf(before + 1, before + 2), server.bidRequests.map { tokenIndex(JSONObject(it).getString("token")) })
    }

    @Test
    fun interstitialAndBannerLoadWithTheServersAdInfo() {
        val interstitial = Ads.createInterstitial(activity, listener)
        interstitial.load()
        idleUntil { loaded.size == 1 }
        Ads.createBanner(activity, listener).load()
        idleUntil { loaded.size == 2 }
        assertEquals(listOf("creative-interstitial", "creative-native"), loaded.map { it.creativeId })
        assertEquals(listOf("vast", "native"), loaded.map { it.creativeType })
        assertEquals(listOf("campaign-1" to 1.25, "campaign-1" to 1.25), loaded.map { it.campaignId to it.price })
        assertTrue(interstitial.isReady())
        assertEquals(emptyList<AdFailure>(), failed)
    }

    /** A server that answers every bid with [bid] (no content without one), or never answers. */
    private fun startServer(answer: Boolean, bid: String? = null): HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange ->
                val body = bid?.toByteArray()
                // With no bid the reply is 204 with no body (length -1). When answer is false the
                // exchange is never closed, so the request hangs.
                if (answer) exchange.use { it.sendResponseHeaders(if (body == null) 204 else 200, body?.size?.toLong() ?: -1); body?.let(it.responseBody::write) }
            }
            start()
            // Repoints SdkConfig at this server for the loads that follow initialization.
            SdkConfig.set(SdkConfig(serverUrl = "http://127.0.0.1:${address.port}"))
        }

    @Test
    fun noFillAndTimeoutFailTheLoadOnce() {
        val noFill = startServer(answer = true)
        Ads.createRewarded(activity, listener).load()
        // 204 means no fill, which fails the rewarded load.
        idleUntil { failed.size == 1 }
        noFill.stop(0)

        val silent = startServer(answer = false)
        Ads.createInterstitial(activity, listener).load(Timeout(1, TimeUnit.SECONDS))
        // Two seconds of looper time pass the one-second timeout. The one-second wall wait that
        // follows gives any second failure time to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        idleUntil(1_000) { false }
        silent.stop(0)
        assertEquals(2, failed.size)
        // Index 1 is the interstitial's failure, since the no-fill failure came first.
        assertEquals("load_timeout", (failed[1] as AdFailure.LoadError).name)
        assertEquals(emptyList<AdInfo>(), loaded)
    }

    @Test
    fun emptyVastFailsTheFullscreenLoadOnceWithNoCreatives() {
        // A VAST document with no Ad elements.
        val emptyVast = startServer(answer = true, bid = """{"adm":"<VAST version=\"4.1\"/>"}""")
        Ads.createInterstitial(activity, listener).load()
        idleUntil { failed.isNotEmpty() }
        // Half a second more to catch a second failure.
        idleUntil(500) { false }
        emptyVast.stop(0)
        assertEquals(listOf("no_creatives"), failed.map { (it as AdFailure.LoadError).name })
        assertEquals(emptyList<AdInfo>(), loaded)
    }

    @Test
    fun onlySampledSessionsSendDiagnosticEvents() {
        DiagnosticsConfig.set(DiagnosticsConfig(0))
        // Built while sampling is 0, so its start report sends nothing.
        SessionModule().diagnosticReporter().reportStart(DiagnosticEventBuilder.AdLoadingEvent())
        DiagnosticsConfig.set(DiagnosticsConfig(100))
        SessionModule().diagnosticReporter().reportStart(DiagnosticEventBuilder.AdLoadingEvent())
        idleUntil { server.events.isNotEmpty() }
        idleUntil(500) { false }
        assertEquals(1, server.events.size)
        // Exactly one event came, from the reporter built at sampling 100.
        assertTrue(server.events[0].contains("ad_loading_start"))
    }
}
