package ad.model

/** Bid extras copied into AdInfo. */
data class AdExtras(
    val type: String?,
    val creativeId: String?,
    val campaignId: String?,
    val price: Double,
)
