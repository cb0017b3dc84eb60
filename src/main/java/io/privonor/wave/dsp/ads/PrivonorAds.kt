package io.privonor.wave.dsp.ads

import io.privonor.wave.dsp.domain.fullscreen.FullscreenAd

/** A loaded interstitial; show it with BiddingAdController.showAd(adId, adToken, AdType.INTERSTITIAL, listener). */
class PrivonorAdsInterstitialAd(
    override val adId: String,
    override val placementId: String,
    override val adToken: String,
) : FullscreenAd

/** A loaded rewarded ad; show it with BiddingAdController.showAd(adId, adToken, AdType.VIDEO_REWARDED, listener). */
class PrivonorAdsRewardedAd(
    override val adId: String,
    override val placementId: String,
    override val adToken: String,
) : FullscreenAd
