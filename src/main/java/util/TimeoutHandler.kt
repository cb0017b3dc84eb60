package util

import android.os.Handler
import android.os.Looper

/**
 * Runs one block on the main thread after a delay unless cancelled first. A new schedule replaces
 * the pending one.
 */
class TimeoutHandler(private val handler: Handler = Handler(Looper.getMainLooper())) {
    private var pending: Runnable? = null

    fun schedule(timeoutMillis: Long, onTimeout: () -> Unit) {
        cancel()
        val runnable = Runnable {
            pending = null
            onTimeout()
        }
        pending = runnable
        handler.postDelayed(runnable, timeoutMillis)
    }

    fun cancel() {
        pending?.let(handler::removeCallbacks)
        pending = null
    }
}
