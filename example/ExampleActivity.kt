/*
 * The example host app: what an app does with the SDK and no more. It initializes the SDK, loads
 * and shows an interstitial, then a rewarded ad, puts a banner in its layout, and logs every
 * listener callback (to logcat and to [callbacks], which the example run prints).
 */
package example

import ads.AdElement
import ads.AdEventListener
import ads.AdFailure
import ads.AdInfo
import ads.Ads
import ads.BannerAd
import ads.BannerEventListener
import ads.ElementClickHandler
import ads.FullscreenAd
import ads.InitializationCallback
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity

class ExampleActivity : ComponentActivity() {
    val callbacks = mutableListOf<String>()
    private lateinit var layout: LinearLayout
    private var interstitial: FullscreenAd? = null
    private var rewarded: FullscreenAd? = null
    private var banner: BannerAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(layout)
        Ads.setDebugMode(true)
        Ads.initialize(this, object : InitializationCallback {
            override fun onInitialized() {
                log("initialize: onInitialized, version ${Ads.getVersion()}, initialized ${Ads.isInitialized()}")
                interstitial = Ads.createInterstitial(this@ExampleActivity, fullscreenListener("interstitial") {
                    rewarded = Ads.createRewarded(this@ExampleActivity, fullscreenListener("rewarded") { loadBanner() })
                    rewarded?.load()
                })
                interstitial?.load()
            }

            override fun onInitializationFailed(error: AdFailure) = log("initialize: onInitializationFailed $error")
        })
    }

    override fun onDestroy() {
        banner?.destroy()
        super.onDestroy()
    }

    /** Shows the ad once it is loaded; [next] runs when it is closed or fails. */
    private fun fullscreenListener(name: String, next: () -> Unit) = object : AdEventListener {
        override fun onAdLoaded(adInfo: AdInfo) {
            log("$name: onAdLoaded $adInfo")
            (if (name == "interstitial") interstitial else rewarded)?.show()
        }

        override fun onAdLoadFailed(error: AdFailure) {
            log("$name: onAdLoadFailed $error")
            next()
        }

        override fun onAdMetadataLoaded(adInfo: AdInfo) = log("$name: onAdMetadataLoaded")
        override fun onAdShown(adInfo: AdInfo?) = log("$name: onAdShown")
        override fun onAdImpression(adInfo: AdInfo?) = log("$name: onAdImpression")
        override fun onAdClicked(adInfo: AdInfo?) = log("$name: onAdClicked")

        override fun onAdClosed(adInfo: AdInfo?) {
            log("$name: onAdClosed")
            next()
        }
    }

    private fun loadBanner() {
        banner = Ads.createBanner(this, object : BannerEventListener {
            override fun onAdLoaded(adInfo: AdInfo) {
                log("banner: onAdLoaded $adInfo")
                runOnUiThread(::showBanner)
            }

            override fun onAdLoadFailed(error: AdFailure) = log("banner: onAdLoadFailed $error")
            override fun onAdMetadataLoaded(adInfo: AdInfo) = log("banner: onAdMetadataLoaded")
            override fun onAdImpression(adInfo: AdInfo?) = log("banner: onAdImpression")
            override fun onAdClicked(adInfo: AdInfo?) = log("banner: onAdClicked")
        })
        banner?.load()
    }

    /** Lays the loaded banner out: its title and media, each bound to its ad element. */
    private fun showBanner() {
        val ad = banner?.getAd() ?: return
        val title = TextView(this).apply { text = ad.title }
        layout.addView(title)
        ad.mediaView?.let { layout.addView(it, LinearLayout.LayoutParams(MATCH_PARENT, 300)) }
        banner?.bindInteractionHandler(ElementClickHandler().apply {
            bindClick(AdElement.Title, title)
            ad.mediaView?.let { bindClick(AdElement.MainMedia, it) }
        })
    }

    /** Callbacks may come on the SDK's worker threads: the log is kept on the main thread. */
    private fun log(line: String) = runOnUiThread {
        callbacks += line
        Log.i("ExampleHost", line)
    }
}
