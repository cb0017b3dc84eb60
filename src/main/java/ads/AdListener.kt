/*
 * Hears the load and interaction outcome of one ad handler.
 */
package ads

public interface AdListener {
    public fun onAdLoaded(adInfo: AdInfo)

    public fun onAdLoadFailed(error: AdFailure)

    /** The bid's metadata arrived; the assets are still loading. */
    public fun onAdMetadataLoaded(adInfo: AdInfo) {}

    public fun onAdImpression(adInfo: AdInfo?) {}

    public fun onAdClicked(adInfo: AdInfo?) {}
}
