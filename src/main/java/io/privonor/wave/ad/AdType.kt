package io.privonor.wave.ad

/**
 * The kind of fullscreen ad. Its placement type is the name the ad server gives the placement.
 */
enum class AdType(private val placementType: String) {
    INTERSTITIAL("interstitial"),
    VIDEO_REWARDED("rewarded");

    fun toPlacementType(): String = placementType
}
