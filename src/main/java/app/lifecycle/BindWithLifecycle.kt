package app.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

@Composable
fun ObserveLifecycle(
    onForeground: () -> Unit,
    onBackground: () -> Unit,
    onDispose: () -> Unit,
) {
    val lifecycleOwnerState = rememberUpdatedState(LocalLifecycleOwner.current)

    // Keyed on the owner, so a new owner removes the old observer and registers a fresh one.
    DisposableEffect(lifecycleOwnerState.value) {
        val lifecycle = lifecycleOwnerState.value.lifecycle

        // The callbacks are captured when the effect starts. Later lambdas are not used until the
        // owner changes.
        val observer = LifecycleEventObserver { _, event ->
            handleLifecycleEvent(event, onForeground, onBackground)
        }

        // Adding the observer replays earlier events, so an already resumed owner calls
        // onForeground at once.
        lifecycle.addObserver(observer)

        LifecycleObserverHandle(
            lifecycle = lifecycle,
            observer = observer,
            onDispose = onDispose,
        )
    }
}

private fun handleLifecycleEvent(
    event: Lifecycle.Event,
    onForeground: () -> Unit,
    onBackground: () -> Unit,
) {
    when (event) {
        // Foreground starts on ON_RESUME and background on ON_PAUSE, so a pause without a stop
        // (a dialog, a multi-window focus change) is undone on return.
        Lifecycle.Event.ON_RESUME -> onForeground()

        Lifecycle.Event.ON_PAUSE -> onBackground()

        else -> Unit
    }
}
