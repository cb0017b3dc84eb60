/*
 * Builds the repositories on first request from data sources and services that it looks up through
 * SdkModuleProvider at that moment. The bid requester combines system, app and privacy info with a
 * new AdJsonParser and the graph's bid token repository.
 */
package app.sdk

import ad.mapping.InfoDataSources
import ads.cache.BeaconDispatcher
import ads.cache.BidRequester
import ads.cache.PrivacyRepository
import ads.cache.SessionTracker as SdkSessionTracker
import ads.repository.PrivacyRepositoryContract
import ads.repository.SdkSessionRepository
import datasource.SessionDataSource
import parser.AdJsonParser
import repository.BeaconSink
import repository.BidProvider

/** [RepositoryModule]: the bid requester, the beacon sink, session statistics and privacy. */
internal class RepositoryModuleImpl : RepositoryModule {
    /**
     * Resolved on every access, so each lazy below reads whatever module is installed when it
     * first runs.
     */
    private val module get() = SdkModuleProvider.instance()

    /**
     * Building it on first use calls module.bidTokenRepository(), so that repository and its own
     * dependencies are created then too, if they do not exist yet.
     */
    private val bidRequester by lazy {
        BidRequester(
            remoteDataSource = module.remoteDataSource(),
            adRequestBodyBuilder = InfoDataSources(
                module.systemInfoDataSource(),
                module.appInfoDataSource(),
                module.privacyDataSource()
            ),
            adJsonParser = AdJsonParser(),
            bidTokenRepository = module.bidTokenRepository()
        )
    }
    private val beacons by lazy { BeaconDispatcher(module.remoteDataSource()) }
    /**
     * The tracker's SessionDataSource is built from the application context once, together with
     * the tracker.
     */
    private val sessions by lazy { SdkSessionTracker(SessionDataSource(module.context())) }
    private val privacy by lazy { PrivacyRepository(module.privacyDataSource(), module.bootConfigurationProvider()) }

    /**
     * bidFetcherRepository() and biddingEngine() return the same BidRequester, so both paths share
     * its state.
     */
    override fun bidFetcherRepository(): BidProvider = bidRequester
    override fun biddingEngine(): BidProvider = bidRequester
    override fun beaconSink(): BeaconSink = beacons
    override fun sessionRepository(): SdkSessionRepository = sessions
    override fun privacyRepository(): PrivacyRepositoryContract = privacy
}
