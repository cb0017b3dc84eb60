package ad.model

import ads.AdFormat

/**
 * The extra field supplies every value that toAdInfo copies into AdInfo.
 */
data class FullscreenAdEntity(
    val placement: AdFormat,
    val scenes: List<AppCardScene>,
    val impressionTrackers: List<String>,
    val extra: AdExtras,
)
