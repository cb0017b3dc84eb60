package visibility

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Reports the visible fraction of one view (0 to 1) before each frame is drawn, until tracking
 * stops. A view that is detached, hidden or has no size counts as 0.
 */
class VisibilityTracker {
    private var trackedView: View? = null
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    /** Replaces any view tracked before. */
    fun track(view: View, onChange: (Float) -> Unit) {
        stopTracking()
        val rect = Rect()
        val listener = ViewTreeObserver.OnPreDrawListener {
            onChange(view.visibleFraction(rect))
            true
        }
        view.viewTreeObserver.addOnPreDrawListener(listener)
        trackedView = view
        preDrawListener = listener
    }

    fun stopTracking() {
        trackedView?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        trackedView = null
        preDrawListener = null
    }

    fun destroy() = stopTracking()

    private fun View.visibleFraction(rect: Rect): Float {
        val area = width.toFloat() * height
        if (!isAttachedToWindow || !isShown || area <= 0f || !getGlobalVisibleRect(rect)) return 0f
        return (rect.width().toFloat() * rect.height() / area).coerceAtMost(1f)
    }
}
