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
    fun reportStart(builder: DiagnosticEventBuilder)

    fun reportSuccess(builder: DiagnosticEventBuilder)

    fun reportFailure(builder: DiagnosticEventBuilder, exception: AdException)

    /** A failure outside a started step. */
    fun report(builder: DiagnosticEventBuilder, exception: AdException)

    fun report(builder: DiagnosticEventBuilder)

    fun reportClick(builder: DiagnosticEventBuilder) = report(builder)

    /** A shown ad was hidden without error: its show step ends. */
    fun reportHidden(builder: DiagnosticEventBuilder) = reportSuccess(builder)

    fun startEvent(builder: DiagnosticEventBuilder) = reportStart(builder)

    fun completeEvent(builder: DiagnosticEventBuilder) = reportSuccess(builder)

    fun failEvent(builder: DiagnosticEventBuilder, exception: AdException) =
        reportFailure(builder, exception)

    fun logEvent(builder: DiagnosticEventBuilder) = report(builder)

    /** A show of the ad begins. */
    fun newSession()

    /** The show ended; the next one starts clean. */
    fun reset()

    fun setPlacement(placement: AdFormat)
}
