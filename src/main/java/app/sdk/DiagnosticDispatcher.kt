package app.sdk

import app.scene.listener.DiagnosticEvent
import ad.mapping.DiagnosticEventFactory as DiagnosticDtoFactory
import ads.repository.RemoteRepositoryContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.Logger

/**
 * Posts diagnostic events to the server's event endpoint as sdk_diagnostic JSON, off the caller's
 * thread; a failed post is logged and dropped.
 */
internal class DiagnosticDispatcher(
    private val remoteRepository: RemoteRepositoryContract,
    private val dtoFactory: DiagnosticDtoFactory,
    private val json: Json,
    private val scope: CoroutineScope,
) {
    fun dispatch(event: DiagnosticEvent) {
        scope.launch {
            runCatching { remoteRepository.reportEvent(json.encodeToString(dtoFactory.toSdkDiagnostic(event))) }
                .onFailure { Logger.error("DiagnosticDispatcher", it) }
        }
    }
}
