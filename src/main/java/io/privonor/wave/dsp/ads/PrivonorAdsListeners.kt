package io.privonor.wave.dsp.ads

interface BiddingTokenListener {
    fun onTokenReady(token: String)
}

interface PrivonorAdsInterstitialAdLoadListener {
    fun onAdLoaded(ad: PrivonorAdsInterstitialAd)
    fun onAdLoadFailed(exception: PrivonorAdsAdLoadFailureException)
}

interface PrivonorAdsRewardedAdLoadListener {
    fun onAdLoaded(ad: PrivonorAdsRewardedAd)
    fun onAdLoadFailed(exception: PrivonorAdsAdLoadFailureException)
}

/** Called on the main thread while a fullscreen ad is shown. */
interface PrivonorAdsFullscreenAdListener {
    fun onAdDisplayed()
    fun onAdClicked()
    fun onAdDismissed()
    fun onAdDisplayFailed(exception: PrivonorAdsAdDisplayFailureException)
}

interface PrivonorAdsInterstitialAdListener : PrivonorAdsFullscreenAdListener

interface PrivonorAdsRewardedAdListener : PrivonorAdsFullscreenAdListener {
    /** The user watched the ad to its end. */
    fun onUserRewarded()
}
