/*
 * Sends the diagnostic events of a sampled session and keeps the show state that goes with them.
 * Construction links the shared DiagnosticStorage to this reporter's DiagnosticAdCache, so its
 * refresh can read the init date. newSession, reset and setPlacement change that cache's fields,
 * and each later event is built from a builder bound to the same cache.
 */
package app.sdk

import ads.AdFormat
import app.scene.listener.DiagnosticEvent
import app.scene.listener.DiagnosticEventBuilder
import diagnostics.DiagnosticReporter
import errors.AdException

/**
 * Reporter of a sampled session: binds each builder to this reporter's ad cache, builds the event
 * of the step and hands it to [sessionTracker], which sends it.
 */
internal class SessionDiagnosticReporter(
    private val sessionTracker: AdLoaderConfigImpl,
    private val diagnosticAdCache: DiagnosticAdCache,
    diagnosticsStorage: DiagnosticStorage,
) : DiagnosticReporter {

    init {
        // Must run before any event is built, or the cache's refresh finds no storage and leaves
        // sdkInitDate null.
        diagnosticAdCache.storage = diagnosticsStorage
    }

    private fun send(builder: DiagnosticEventBuilder, build: DiagnosticEventBuilder.() -> DiagnosticEvent) {
        // Bound before build() so the event is made with this reporter's session and ad context.
        builder.bindAdCache(diagnosticAdCache)
        sessionTracker.send(builder.build())
    }

    override fun reportStart(builder: DiagnosticEventBuilder) = send(builder) { startEvent() }

    override fun reportSuccess(builder: DiagnosticEventBuilder) = send(builder) { successEvent() }

    /**
     * reportFailure and the two-argument report take the same path through send.
     */
    override fun reportFailure(builder: DiagnosticEventBuilder, exception: AdException) =
        send(builder) { failureEvent(exception) }

    override fun report(builder: DiagnosticEventBuilder, exception: AdException) =
        send(builder) { failureEvent(exception) }

    override fun report(builder: DiagnosticEventBuilder) = send(builder) { buildDefaultEvent() }

    /**
     * Sets showStarted on the cache, and reset clears it, so events sent between the two are built
     * while it is true.
     */
    override fun newSession() {
        diagnosticAdCache.showStarted = true
    }

    override fun reset() {
        diagnosticAdCache.showStarted = false
    }

    override fun setPlacement(placement: AdFormat) {
        diagnosticAdCache.adFormat = placement
    }
}
