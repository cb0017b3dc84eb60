/*
 * Models ad requests as a sealed set; its sole case carries placement, optional bid payload and
 * timeout.
 */
package ads

public sealed interface AdRequest {
    /**
     * A bid request to fetch an ad for a specific [placement], with an optional
     * [bidPayload] and a [timeout].
     */
    public data class AdBidRequest(
        public val placement: AdFormat,
        public val bidPayload: String?,
        public val timeout: Timeout,
    ) : AdRequest
}
