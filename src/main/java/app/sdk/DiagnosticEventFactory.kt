package app.sdk

import app.scene.listener.DiagnosticEvent

/**
 * Readies a diagnostic event for sending: drops it when [filter] refuses it, else stamps it with
 * the send time of [timeProvider]. [diagnosticsConfig] is the configuration it was made under.
 */
internal class DiagnosticEventFactory(
    private val timeProvider: () -> String,
    private val filter: (DiagnosticEvent) -> Boolean,
    val diagnosticsConfig: DiagnosticsConfig,
) {
    fun create(event: DiagnosticEvent): DiagnosticEvent? =
        event.takeIf(filter)?.copy(creationDate = timeProvider())
}
