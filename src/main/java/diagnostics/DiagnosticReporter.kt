/*
 * Turns diagnostic event builders into events and ships them. Callers name the same steps in two
 * vocabularies (reportStart/startEvent, reportSuccess/completeEvent, reportFailure/failEvent,
 * report/logEvent): one interface holds both.
 */
package diagnostics

import ads.AdFormat
import app.scene.listener.DiagnosticEventBuilder
import errors.AdException

interface DiagnosticReporter {
    internal fun reportStart(builder: DiagnosticEventBuilder)

    internal fun reportSuccess(builder: DiagnosticEventBuilder)

    internal fun reportFailure(builder: DiagnosticEventBuilder, exception: AdException)

    /** A failure outside a started step. */
    internal fun report(builder: DiagnosticEventBuilder, exception: AdException)

    internal fun report(builder: DiagnosticEventBuilder)

    internal fun reportClick(builder: DiagnosticEventBuilder) = report(builder)

    /** A shown ad was hidden without error: its show step ends. */
    internal fun reportHidden(builder: DiagnosticEventBuilder) = reportSuccess(builder)

    internal fun startEvent(builder: DiagnosticEventBuilder) = reportStart(builder)

    internal fun completeEvent(builder: DiagnosticEventBuilder) = reportSuccess(builder)

    internal fun failEvent(builder: DiagnosticEventBuilder, exception: AdException) =
        reportFailure(builder, exception)

    internal fun logEvent(builder: DiagnosticEventBuilder) = report(builder)

    /** A show of the ad begins. */
    fun newSession()

    /** The show ended; the next one starts clean. */
    fun reset()

    fun setPlacement(placement: AdFormat)
}
