package io.privonor.wave

import android.os.SystemClock

/**
 * Milliseconds since boot. It never jumps with the wall clock, so elapsed times and ad expiry stay
 * right when the user changes the time.
 */
object Clock {
    fun now(): Long = SystemClock.elapsedRealtime()
}
