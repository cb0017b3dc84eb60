package io.privonor.wave.dsp.domain.fullscreen

/**
 * An ad shown over the whole screen, interstitial or rewarded.
 */
interface FullscreenAd {
    val adId: String
    val placementId: String
    val adToken: String

    /** How the ad markup is drawn: an MRAID page or a VAST video. */
    enum class RenderType { MRAID, VAST }
}
