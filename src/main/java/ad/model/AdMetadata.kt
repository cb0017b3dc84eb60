package ad.model

/**
 * A native bid before its assets load: the elements its markup declares, the bid's extras, and
 * the bid itself, from which the assets are loaded.
 */
data class AdMetadata(
    val elements: List<MetadataElement>,
    val extras: AdExtras,
    val bid: BidResponse,
)
