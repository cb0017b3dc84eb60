/*
 * Builds the domain services on first request: the bid token repository, the asset file loader and
 * the diagnostic dispatcher, all wired from sources looked up through SdkModuleProvider. Events
 * flow from a reporter through the filter and time provider into the dispatcher, which serializes
 * them with the shared Json and posts them on its own coroutine scope.
 */
package app.sdk

import ad.mapping.DiagnosticEventFactory as DiagnosticDtoFactory
import app.events.TelemetryPayloadParser
import app.scene.listener.DiagnosticEvent
import ads.cache.AssetFileLoader
import ads.cache.BidTokenRepositoryImpl
import ads.cache.RemoteRepository
import ads.repository.FileLoader
import datasource.AdvertisingIdsDataSourceImpl
import datasource.PublisherSignalsDataSourceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import logging.Logger
import network.NetworkStatusServiceImpl
import repository.BidTokenRepository
import util.DateUtils

/** [ServicesModule]: bid tokens, the asset file loader, error logging and diagnostic sending. */
internal class ServicesModuleImpl : ServicesModule {
    private val module get() = SdkModuleProvider.instance()

    /**
     * Resolving this reaches module.sessionRepository() and module.diagnosticReporter(), so those
     * are built on the first bid token request if nobody asked for them earlier.
     */
    private val bidTokens by lazy {
        BidTokenRepositoryImpl(
            advertisingIdsDataSource = AdvertisingIdsDataSourceImpl(module.context()),
            systemInfoDataSource = module.systemInfoDataSource(),
            appInfoDataSource = module.appInfoDataSource(),
            publisherSignalsDataSource = PublisherSignalsDataSourceImpl(module.context()),
            privacyDataSource = module.privacyDataSource(),
            networkStatusService = NetworkStatusServiceImpl(module.context()),
            sdkSessionRepository = module.sessionRepository(),
            dataConverter = TelemetryPayloadParser(),
            diagnosticReporter = module.diagnosticReporter()
        )
    }
    private val assetLoader by lazy { AssetFileLoader(module.adCache(), module.remoteDataSource()) }
    private val dispatcher by lazy {
        // The SupervisorJob keeps the scope alive when one launched post fails, so later
        // dispatches still run.
        DiagnosticDispatcher(
            remoteRepository = RemoteRepository(module.remoteDataSource()),
            dtoFactory = DiagnosticDtoFactory(
                module.systemInfoDataSource(),
                module.appInfoDataSource(),
                module.bootConfigurationProvider()
            ),
            json = module.json(),
            scope = CoroutineScope(SupervisorJob() + DispatcherProvider.background())
        )
    }

    override fun bidTokenRepository(): BidTokenRepository = bidTokens
    override fun fileLoader(): FileLoader = assetLoader
    /**
     * Returns the Logger object itself, not a new recorder.
     */
    override fun errorRecorder(): Logger = Logger
    /**
     * A function reference: each call of the returned lambda reads DateUtils.now again, so every
     * event gets its own time.
     */
    override fun timeProvider(): () -> String = DateUtils::now
    /**
     * Accepts every event, so a DiagnosticEventFactory given this filter never returns null.
     */
    override fun diagnosticFilter(): (DiagnosticEvent) -> Boolean = { true }
    override fun diagnosticDispatcher(): DiagnosticDispatcher = dispatcher
}
