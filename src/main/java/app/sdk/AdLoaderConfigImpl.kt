package app.sdk

import app.scene.listener.DiagnosticEvent

/**
 * Sends the diagnostic events of a sampled session: each event passes [eventFactory]'s filter
 * and stamp, then goes to [middleware], which posts it to the server.
 */
internal class AdLoaderConfigImpl(
    private val middleware: DiagnosticDispatcher,
    private val eventFactory: DiagnosticEventFactory,
) {
    fun send(event: DiagnosticEvent) {
        eventFactory.create(event)?.let(middleware::dispatch)
    }
}
