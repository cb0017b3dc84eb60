/*
 * Cleans up a DisposableEffect: dispose removes the lifecycle observer and then calls onDispose.
 */
package app.lifecycle

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class LifecycleObserverHandle(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
    private val onDispose: () -> Unit,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
        onDispose()
    }
}
