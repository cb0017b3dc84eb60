package io.privonor.wave.threading

import android.os.Handler
import android.os.Looper

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Runs [block] on the main thread. It is always posted, also from the main thread, so it runs after
 * the caller returns.
 */
fun uiExecutor(block: () -> Unit) {
    mainHandler.post(block)
}
