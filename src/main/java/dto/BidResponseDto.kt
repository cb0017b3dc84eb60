package dto

import ad.model.AdCreativeConfig

/**
 * A bid response as the bid JSON reader produces it: the ad markup, the creative configs, the
 * end-card display mode name, the promoted app and the extras. mapPlacement turns it into a
 * BidResponse.
 */
data class BidResponseDto(
    val adm: String,
    val creativeConfigs: List<AdCreativeConfig> = emptyList(),
    val displayMode: String? = null,
    val appName: String? = null,
    val appDescription: String? = null,
    val appIcon: String? = null,
    val orientation: Int? = null,
    val creativeType: String? = null,
    val creativeId: String? = null,
    val campaignId: String? = null,
    val price: Double = 0.0,
)
