package ads.cache

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ads.repository.SdkSessionRepository

/**
 * Propagates Android process foreground/background events to [SdkSessionRepository].
 *
 * Registration is deferred to [registerAsync], which switches to [kotlinx.coroutines.Dispatchers.Main]
 * before adding this observer to the [androidx.lifecycle.ProcessLifecycleOwner] lifecycle.
 */
internal class AppLifecycleObserver(
    private val sdkSessionRepository: SdkSessionRepository
) : LifecycleEventObserver {

    private fun registerWithLifecycle() {
        // If registration throws, the failure is swallowed and no foreground or background events
        // are ever delivered.
        try {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        } catch (_: Throwable) {
        }
    }

    /**
     * Lifecycle observers must be added on the main thread, so registration switches to Main
     * first.
     */
    suspend fun registerAsync() = withContext(Dispatchers.Main) {
        registerWithLifecycle()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // The process lifecycle stops only when the whole app leaves the foreground, not when
            // a single activity does.
            Lifecycle.Event.ON_STOP -> sdkSessionRepository.markBackgrounded()
            Lifecycle.Event.ON_START -> sdkSessionRepository.endSession()
            else -> Unit
        }
    }
}
