package io.privonor.wave

import io.privonor.wave.ad.AdType
import io.privonor.wave.proto.AdResponse

/** The ad id, which is the bid's id. */
fun AdResponse.adId(): String = bid_response.id

/** True unless the markup is a VAST document. */
fun AdResponse.isMraid(): Boolean = !bid_response.adm.isVast()

internal fun String.isVast(): Boolean = contains("<VAST")

/** The URL of the first MediaFile of a VAST document, or null. */
internal fun String.vastMediaUrl(): String? =
    Regex("<MediaFile[^>]*>\\s*(?:<!\\[CDATA\\[)?\\s*([^\\s<\\]]+)").find(this)?.groupValues?.get(1)

/** The keys that identify the ad in the logs. */
fun AdResponse.reportTags(): Array<Pair<CharSequence, Any?>> = arrayOf(
    ReportKey.AdId to adId(),
    ReportKey.PlacementId to placement.id,
    ReportKey.PlacementType to placement.type,
)

/**
 * The ad type of a response from its placement type; null for a type the SDK does not know.
 */
object AdTypeResolver {
    fun resolve(response: AdResponse): AdType? =
        AdType.entries.firstOrNull { it.toPlacementType() == response.placement.type }
}
