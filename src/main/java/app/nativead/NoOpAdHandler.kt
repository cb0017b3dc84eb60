/*
 * Provides an ad handler with no ad: each load reports NoAdAvailable to whichever of the regular
 * and fallback listeners are set, and every other method does nothing or returns null or false.
 */
package app.nativead

import ads.AdFailure
import ads.AdHandler
import ads.AdListener
import ads.AdRequest
import ads.ElementClickHandler
import ads.FallbackAdHandler
import ads.FallbackListener
import ads.NativeAdData
import lifecycle.LifecycleBinding
import util.IdFactory

/** [AdHandler] that loads nothing and reports every load request as failed. */
class NoOpAdHandler : AdHandler, FallbackAdHandler {

    private var fallbackListener: FallbackListener? = null

    private val requestId = IdFactory.create()

    /**
     * No state is kept, so every call fails again, synchronously on the caller's thread; unset
     * listeners are skipped.
     */
    override fun load(request: AdRequest) {
        listener?.onAdLoadFailed(AdFailure.NoAdAvailable)
        fallbackListener?.onAdLoadFailed(AdFailure.NoAdAvailable)
    }

    private var listener: AdListener? = null

    override fun setListener(listener: AdListener?) {
        this.listener = listener
    }

    override fun setFallbackListener(fallbackListener: FallbackListener?) {
        this.fallbackListener = fallbackListener
    }

    override fun getAd(): NativeAdData? = null

    override fun show() = Unit

    override fun bindInteractionHandler(interactionHandler: ElementClickHandler) = Unit

    override fun bindLifecycle(lifecycleBinding: LifecycleBinding?) = Unit

    /**
     * Always false, matching getAd returning null.
     */
    override fun isReady(): Boolean = false

    override fun destroy() = Unit
}
