/*
 * The contract every ad handler keeps: load a request, report to one listener, expose the ad.
 */
package ads

import lifecycle.LifecycleBinding

public interface AdHandler {
    public fun load(request: AdRequest)

    public fun setListener(listener: AdListener?)

    public fun bindInteractionHandler(interactionHandler: ElementClickHandler)

    public fun bindLifecycle(lifecycleBinding: LifecycleBinding?)

    public fun getAd(): NativeAdData?

    public fun isReady(): Boolean

    /** Handlers without a show step keep this no-op. */
    public fun show() {}

    public fun destroy()
}
