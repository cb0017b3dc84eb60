/*
 * The host's handle to an interstitial or rewarded ad: load it, then show it once it is ready.
 */
package ads

import java.util.concurrent.TimeUnit

public class FullscreenAd internal constructor(
    private val handler: AdHandler,
    private val placement: AdFormat,
) {
    /** [bidPayload] is a bid token already obtained by a mediation layer, if any. */
    @JvmOverloads
    public fun load(timeout: Timeout = DEFAULT_TIMEOUT, bidPayload: String? = null) {
        handler.load(AdRequest.AdBidRequest(placement, bidPayload, timeout))
    }

    public fun isReady(): Boolean = handler.isReady()

    public fun show() {
        handler.show()
    }

    public fun destroy() {
        handler.destroy()
    }

    internal companion object {
        val DEFAULT_TIMEOUT = Timeout(10, TimeUnit.SECONDS)
    }
}
