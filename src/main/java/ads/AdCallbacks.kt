/*
 * The host's callbacks: initialization, preload, and the listeners of fullscreen and banner ads.
 */
package ads

public interface InitializationCallback {
    public fun onInitialized()

    public fun onInitializationFailed(error: AdFailure)
}

/** Preload's answer: the format is ready to load, or why not. */
public interface AdLoadCallback {
    public fun onAdLoaded()

    public fun onAdLoadFailed(error: AdFailure)
}

/** Listener of an interstitial or rewarded ad; showing adds shown and closed. */
public interface AdEventListener : AdListener {
    public fun onAdShown(adInfo: AdInfo?) {}

    public fun onAdClosed(adInfo: AdInfo?) {}
}

public interface BannerEventListener : AdListener
