/*
 * Counts down in fixed steps, clamped at zero, and gives the delay before the next tick; the saver
 * keeps time left and step so a restored state resumes.
 */
package app.lifecycle

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue

/**
 * Time left of a countdown that drops by [stepMillis] per tick until 0. Reads of [timeLeft]
 * recompose.
 */
class LifecycleCountdownState(
    totalMillis: Long,
    private val stepMillis: Long,
) {
    var timeLeft: Long by mutableLongStateOf(totalMillis)
        private set

    fun isFinished(): Boolean = timeLeft <= 0

    /**
     * The last wait can be shorter than a step: 250 left with a 1000 step waits 250.
     */
    fun nextDelayMillis(): Long = minOf(stepMillis, timeLeft)

    fun tick() {
        // Clamped so the time never goes below zero.
        timeLeft = maxOf(0L, timeLeft - stepMillis)
    }

    companion object {
        fun saver(): Saver<LifecycleCountdownState, *> = listSaver(
            save = { listOf(it.timeLeft, it.stepMillis) },
            restore = { LifecycleCountdownState(it[0], it[1]) },
        )
    }
}
