/*
 * Runs a saveable countdown only while its screen is in the foreground.
 * rememberLifecycleCountdownState restores the state across recreation. LifecycleCountdown then
 * ties the state to the lifecycle: each resume launches a loop that waits and ticks until the
 * state is finished, and pause or disposal cancels that loop.
 */
package app.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun rememberLifecycleCountdownState(
    totalMillis: Long,
    stepMillis: Long,
): LifecycleCountdownState {
    // The initializer runs only when nothing is saved or remembered, so later totalMillis or
    // stepMillis values are ignored.
    return rememberSaveable(saver = LifecycleCountdownState.saver()) {
        LifecycleCountdownState(
            totalMillis = totalMillis,
            stepMillis = stepMillis,
        )
    }
}

@Composable
fun LifecycleCountdown(state: LifecycleCountdownState) {
    val coroutineScope = rememberCoroutineScope()

    // Cancelling before each launch keeps at most one countdown loop running.
    var countdownJob by remember { mutableStateOf<Job?>(null) }

    ObserveLifecycle(
        onForeground = {
            countdownJob?.cancel()

            countdownJob = coroutineScope.launch {
                while (!state.isFinished()) {
                    delay(state.nextDelayMillis())
                    state.tick()
                }
            }
        },
        onBackground = {
            countdownJob?.cancel()
        },
        onDispose = {
            countdownJob?.cancel()
        },
    )
}
