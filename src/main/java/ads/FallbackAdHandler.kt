/*
 * A handler that stands in when no ad can be served, with its own failure listener.
 */
package ads

public interface FallbackAdHandler {
    public fun setFallbackListener(fallbackListener: FallbackListener?)

    public fun show()
}

public interface FallbackListener {
    public fun onAdLoadFailed(error: AdFailure)
}
