package ad.model

/**
 * The bid's per-scene creative configs, by scene index, and the display mode of end-cards.
 */
data class AdCreativeList(
    val creativeConfigs: List<AdCreativeConfig>,
    val displayMode: DisplayMode,
)
