package app.sdk

import app.scene.listener.DiagnosticEvent
import java.util.UUID

/** Reports ad and tracking events of shown ads. */
interface AdReporter {
    fun report(event: DiagnosticEvent)
}

/** [AdReporter] that sends every event through the diagnostic dispatcher. */
internal class SessionTracker(private val dispatcher: DiagnosticDispatcher) : AdReporter {
    override fun report(event: DiagnosticEvent) = dispatcher.dispatch(event)
}

/** A new device identifier for the diagnostics of one session module. */
internal fun generateDeviceId(): String = UUID.randomUUID().toString()
