/*
 * Stands in for the diagnostic reporter when a session is not sampled: every call returns at once
 * without touching a builder, an ad cache or the network.
 */
package app.sdk

import ads.AdFormat
import app.scene.listener.DiagnosticEventBuilder
import diagnostics.DiagnosticReporter
import errors.AdException

/** Reporter of an unsampled session: it discards everything. */
internal class NoOpDiagnosticReporter : DiagnosticReporter {
    override fun reportStart(builder: DiagnosticEventBuilder) = Unit
    override fun reportSuccess(builder: DiagnosticEventBuilder) = Unit
    override fun reportFailure(builder: DiagnosticEventBuilder, exception: AdException) = Unit
    override fun report(builder: DiagnosticEventBuilder, exception: AdException) = Unit
    override fun report(builder: DiagnosticEventBuilder) = Unit
    /**
     * Unlike the sampled reporter, newSession and reset change no show state here.
     */
    override fun newSession() = Unit
    override fun reset() = Unit
    override fun setPlacement(placement: AdFormat) = Unit
}
