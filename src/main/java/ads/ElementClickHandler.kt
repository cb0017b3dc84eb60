/*
 * Routes view clicks to one shared callback that is told which ad element was clicked.
 */
package ads

import android.view.View

public class ElementClickHandler {
    private var listener: ((AdElement) -> Unit)? = null

    /**
     * Binds [element] to [view]. [listener] will be triggered with the [element]
     * parameter because of all this [view] onClick events.
     */
    public fun bindClick(
        element: AdElement,
        view: View,
    ) {
        // Replaces any earlier click listener on the view; the callback is read at click time, so
        // it may be set after binding.
        view.setOnClickListener { notifyClicked(element) }
    }

    public fun notifyClicked(element: AdElement) {
        listener?.invoke(element)
    }

    /**
     * [listener] will be triggered every time a corresponding [view] of an [element]
     * is clicked. It receives the [element] that was clicked.
     */
    public fun setOnElementClick(listener: ((AdElement) -> Unit)?) {
        // Passing null stops all notifications.
        this.listener = listener
    }
}
