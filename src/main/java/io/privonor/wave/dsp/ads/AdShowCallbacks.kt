/*
 * Hands what the presenter reports on to the app. Shown, clicked and closed are first sent to the
 * notifier under the ad's id, and only then reach the listener. A failure reaches only the
 * listener, wrapped as PresentationError. The interstitial subclass changes nothing; the rewarded
 * one turns completion into a reward.
 */
package io.privonor.wave.dsp.ads

import io.privonor.wave.AdDisplayEvent
import io.privonor.wave.AdError
import io.privonor.wave.AdShowCallback
import io.privonor.wave.WaveAdEventNotifier
import io.privonor.wave.ad.RetrievedAd
import io.privonor.wave.adId

/**
 * Passes what the presenter reports on to the app's listener and the event notifier.
 */
open class FullscreenAdShowCallback(
    val ad: RetrievedAd,
    private val listener: PrivonorAdsFullscreenAdListener,
    val controller: BiddingAdController,
    private val notifier: WaveAdEventNotifier,
) : AdShowCallback {
    /**
     * Read once, when the callback is built, from the ad's response.
     */
    private val adId = ad.response.adId()

    override fun onShown() {
        notifier.notifyEvent(adId, AdDisplayEvent(adId, AdDisplayEvent.State.SHOWN))
        listener.onAdDisplayed()
    }

    override fun onClicked() {
        notifier.notifyEvent(adId, AdDisplayEvent(adId, AdDisplayEvent.State.CLICKED))
        listener.onAdClicked()
    }

    /**
     * Completion is dropped here; only the rewarded subclass gives it a meaning.
     */
    override fun onCompleted() {}

    override fun onClosed() {
        notifier.notifyEvent(adId, AdDisplayEvent(adId, AdDisplayEvent.State.CLOSED))
        listener.onAdDismissed()
    }

    /**
     * No notifier event is sent for a failed presentation.
     */
    override fun onFailed(error: AdError) =
        listener.onAdDisplayFailed(PrivonorAdsAdDisplayFailureException.PresentationError(error))
}

class InterstitialAdShowCallback(
    ad: RetrievedAd,
    listener: PrivonorAdsInterstitialAdListener,
    controller: BiddingAdController,
    notifier: WaveAdEventNotifier,
) : FullscreenAdShowCallback(ad, listener, controller, notifier)

/** Rewards the user when the ad ran to its end. */
class RewardedAdShowCallback(
    ad: RetrievedAd,
    private val listener: PrivonorAdsRewardedAdListener,
    controller: BiddingAdController,
    notifier: WaveAdEventNotifier,
) : FullscreenAdShowCallback(ad, listener, controller, notifier) {
    override fun onCompleted() = listener.onUserRewarded()
}
