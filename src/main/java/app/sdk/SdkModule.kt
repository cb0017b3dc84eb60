package app.sdk

import android.app.Activity
import android.content.Context
import app.nativead.InterstitialAdHandler
import app.nativead.NativeAdHandler
import app.scene.listener.DiagnosticEvent
import ads.AdFormat
import ads.repository.FileLoader
import ads.repository.PrivacyRepositoryContract
import ads.repository.SdkSessionRepository
import datasource.AppInfoDataSource
import datasource.PrivacyDataSource
import datasource.SdkConfigDataSource
import datasource.SystemInfoDataSource
import diagnostics.DiagnosticReporter
import io.ktor.client.HttpClient
import kotlinx.serialization.json.Json
import logging.Logger
import parser.AdJsonParser
import remote.RemoteDataSource
import repository.BeaconSink
import repository.BidProvider
import repository.BidTokenRepository
import repository.StorageRepository
import usecase.FetchBidUseCase
import usecase.LoadAdMetadataUseCase
import usecase.PrepareAssetsUseCase

/** The SDK's whole dependency graph: the union of its modules, as [SdkModuleImpl] composes it. */
internal interface SdkModule : ProviderModule, NetworkModule, DataSourceModule, ServicesModule,
    AdLoaderModule, RepositoryModule, AnalyticsModule, UseCaseModule, ViewModelModule, AdFactory

/** Infrastructure: the application context, the shared Json and the API client. */
internal interface ProviderModule {
    fun context(): Context
    fun json(): Json
    fun client(): ApiClient
}

/** The shared HTTP client. */
interface NetworkModule {
    val httpClient: HttpClient
}

/** Data sources: the server, the file cache, stored configuration and diagnostic values. */
internal interface DataSourceModule {
    fun remoteDataSource(): RemoteDataSource
    fun adCache(): StorageRepository
    fun adStorage(): StorageRepository
    fun bootConfigurationProvider(): SdkConfigDataSource
    fun diagnosticStorage(): DiagnosticStorage
    fun systemInfoDataSource(): SystemInfoDataSource
    fun appInfoDataSource(): AppInfoDataSource
    fun privacyDataSource(): PrivacyDataSource
}

/** Domain services: bid tokens, asset loading, error recording and diagnostic sending. */
internal interface ServicesModule {
    fun bidTokenRepository(): BidTokenRepository
    fun fileLoader(): FileLoader
    fun errorRecorder(): Logger
    fun timeProvider(): () -> String
    fun diagnosticFilter(): (DiagnosticEvent) -> Boolean
    fun diagnosticDispatcher(): DiagnosticDispatcher
}

/** Ad loading: native metadata and assets, fullscreen ads, and the bid markup contract. */
internal interface AdLoaderModule {
    fun adLoader(): AdLoader
    fun adLoaderConfig(): AdLoaderConfig
    fun adJsonParser(): AdJsonParser
}

/** Repositories: bids, beacons, session statistics and privacy. */
internal interface RepositoryModule {
    fun bidFetcherRepository(): BidProvider
    fun biddingEngine(): BidProvider
    fun beaconSink(): BeaconSink
    fun sessionRepository(): SdkSessionRepository
    fun privacyRepository(): PrivacyRepositoryContract
}

/** Diagnostics and ad event reporting. */
interface AnalyticsModule {
    fun diagnosticReporter(): DiagnosticReporter
    val adReporter: AdReporter
}

/** Use-case factory. */
internal interface UseCaseModule {
    fun createFetchBidUseCase(bidFetcherRepository: BidProvider, diagnosticReporter: DiagnosticReporter): FetchBidUseCase
    fun createAdFetchUseCase(): AdFetchUseCase
    fun createPrepareAssetsUseCase(): PrepareAssetsUseCase
    fun createAdLoaderFactoryUseCase(adLoader: AdLoader): AdLoaderFactoryUseCase
    fun createLoadAdMetadataUseCase(adLoader: AdLoaderConfig, diagnosticReporter: DiagnosticReporter): LoadAdMetadataUseCase
    fun createPlacementUseCase(placement: AdFormat): PlacementUseCase
    fun createAdLoadingUseCase(adLoader: AdLoader): AdLoadingUseCase
}

/** High-level ad handler factory. */
internal interface AdFactory {
    fun createBannerAd(activity: Activity): NativeAdHandler
    fun createInterstitialAd(activity: Activity, placement: AdFormat): InterstitialAdHandler
}
