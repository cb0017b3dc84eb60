/*
 * The host's handle to a banner: a native ad of the given size, loaded and then laid out by the host.
 */
package ads

import banner.AdSize

public class BannerAd internal constructor(
    private val handler: AdHandler,
    public val size: AdSize?,
) {
    @JvmOverloads
    public fun load(timeout: Timeout = FullscreenAd.DEFAULT_TIMEOUT, bidPayload: String? = null) {
        handler.load(AdRequest.AdBidRequest(AdFormat.NATIVE, bidPayload, timeout))
    }

    public fun isReady(): Boolean = handler.isReady()

    public fun getAd(): NativeAdData? = handler.getAd()

    public fun bindInteractionHandler(interactionHandler: ElementClickHandler) {
        handler.bindInteractionHandler(interactionHandler)
    }

    public fun destroy() {
        handler.destroy()
    }
}
