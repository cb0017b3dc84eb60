/*
 * Holds a delivered ad's price plus optional creative, campaign and ad ids, with a custom debug
 * string.
 */
package ads

data class AdInfo(
    val creativeId: String? = null,
    val creativeType: String? = null,
    val campaignId: String? = null,
    val price: Double,
    val id: String? = null,
) {
    override fun toString(): String =
        "AdnAdInfo(creativeId=$creativeId, creativeType=$creativeType, campaignId=$campaignId, price=$price, id=$id)"
}
