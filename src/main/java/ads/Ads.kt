/*
 * Exposes the SDK's public entry points as static methods that forward every call, unchanged, to
 * AdsManager.
 */
package ads

import android.app.Activity
import android.content.Context
import sdk.AdsManager
import banner.AdSize

public object Ads {
    /**
     * JvmStatic lets Java callers use Ads.preload without going through INSTANCE.
     */
    @JvmStatic
    public fun preload(
        adPlacement: AdFormat,
        callback: AdLoadCallback,
    ) {
        AdsManager.preload(adPlacement, callback)
    }

    /**
     * Interstitial and rewarded ads share one AdsManager factory; only the format passed in
     * differs.
     */
    @JvmStatic
    public fun createInterstitial(
        activity: Activity,
        listener: AdEventListener,
    ): FullscreenAd = AdsManager.createInterstitial(AdFormat.INTERSTITIAL, activity, listener)

    /**
     * A null size, the default, is passed on to AdsManager as is.
     */
    @JvmStatic
    public fun createBanner(
        activity: Activity,
        listener: BannerEventListener,
        size: AdSize? = null,
    ): BannerAd = AdsManager.createBanner(activity, listener, size)

    @JvmStatic
    public fun createRewarded(
        activity: Activity,
        listener: AdEventListener,
    ): FullscreenAd = AdsManager.createInterstitial(AdFormat.REWARDED, activity, listener)

    @JvmStatic
    public fun getVersion(): String = AdsManager.getVersion()

    /**
     * Initialization state lives in AdsManager; this object keeps none of its own.
     */
    @JvmStatic
    public fun initialize(
        context: Context,
        initializationCallback: InitializationCallback,
    ) {
        AdsManager.initialize(context, initializationCallback)
    }

    @JvmStatic
    public fun isInitialized(): Boolean = AdsManager.isInitialized()

    @JvmStatic
    public fun setDebugMode(enabled: Boolean) {
        AdsManager.setDebugMode(enabled)
    }

    @JvmStatic
    public fun setMediationType(mediationType: MediationType) {
        AdsManager.setMediationType(mediationType)
    }
}
