/*
 * Starts the example: the ad-server stand-in on loopback, then the example host app under
 * Robolectric, which plays the device and the user (the system starts the SDK's fullscreen
 * activity, the video file plays, the user taps the interstitial and the banner and closes each fullscreen ad).
 * Prints the host's callbacks in order and the beacons and events the stand-in received, and fails
 * when a step does not happen.
 */
package example

import android.content.Intent
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import app.fullscreen.playVideo
import app.ui.allViews
import app.ui.idleUntil
import app.ui.semanticsNodes
import io.adn.sdk.internal.ui.fullscreen.FullscreenAdActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.adserver.AdServerStandIn

@RunWith(RobolectricTestRunner::class)
class ExampleHostRun {
    @Test
    fun run() {
        val server = AdServerStandIn().start()
        // The SDK's server-address setting, pointed at the stand-in.
        System.setProperty("adn.server.url", server.url)
        val host = Robolectric.buildActivity(ExampleActivity::class.java).setup()
        val callbacks = host.get().callbacks
        try {
            for (name in listOf("interstitial", "rewarded")) {
                var intent: Intent? = null
                idleUntil(30_000) {
                    generateSequence { shadowOf(host.get()).nextStartedActivity }
                        .firstOrNull { it.component?.className == FullscreenAdActivity::class.java.name }?.also { intent = it } != null
                }
                val fullscreen = Robolectric.buildActivity(FullscreenAdActivity::class.java, intent).setup()
                playVideo(fullscreen.get())
                idleUntil { "$name: onAdImpression" in callbacks }
                if (name == "interstitial") {
                    fullscreen.get().semanticsNodes().first { SemanticsActions.OnClick in it.config }
                        .config[SemanticsActions.OnClick].action?.invoke()
                    idleUntil { "$name: onAdClicked" in callbacks }
                }
                fullscreen.get().onBackPressedDispatcher.onBackPressed()
                fullscreen.pause().stop().destroy()
                idleUntil { "$name: onAdClosed" in callbacks }
            }
            // The banner's video plays; Robolectric draws a frame only when asked for a layout.
            idleUntil(30_000) { "banner: onAdLoaded" in callbacks.joinToString() }
            playVideo(host.get())
            idleUntil { host.get().window.decorView.requestLayout(); "banner: onAdImpression" in callbacks }
            host.get().allViews().first { it is TextView && it.text.isNotEmpty() }.performClick()
            idleUntil { "banner: onAdClicked" in callbacks }
        } finally {
            println("Host callbacks, in order:")
            callbacks.forEach { println("  $it") }
            println("Beacons the ad server received:")
            server.beacons.forEach { println("  $it") }
            println("Diagnostic events the ad server received: ${server.events.size}")
            server.stop()
        }
        for (step in listOf("initialize: onInitialized", "interstitial: onAdLoaded", "interstitial: onAdImpression",
            "interstitial: onAdClicked", "interstitial: onAdClosed", "rewarded: onAdLoaded", "rewarded: onAdImpression",
            "rewarded: onAdClosed", "banner: onAdLoaded", "banner: onAdImpression", "banner: onAdClicked")) {
            assertTrue("missing step: $step", callbacks.any { it.startsWith(step) })
        }
    }
}
