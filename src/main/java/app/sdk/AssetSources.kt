package app.sdk

import ads.repository.FileLoader
import android.content.Context
import datasource.SdkConfigDataSource
import diagnostics.DiagnosticReporter
import parser.AdJsonParser
import repository.BeaconSink
import repository.BidProvider
import repository.StorageRepository

/*
 * The sources PrepareAssetsUseCase is built from (UseCaseModuleImpl): each holds what it is given.
 */

/** Network bid repository with the beacon sink and reporter of its loads. */
internal class BidFetcherRepository(
    val fileLoader: FileLoader,
    val beaconSink: BeaconSink,
    val analytics: DiagnosticReporter,
)

/** Placement lookup within the application's context. */
internal class PlacementRepository(val context: Context)

/** Coordinates placement resolution and bid fetching. */
internal class AdLoaderUseCase(
    val placementRepository: PlacementRepository,
    val bidFetcherRepository: BidFetcherRepository,
    val diagnosticReporter: DiagnosticReporter,
)

/** Loader context backed by the ad cache. */
internal class AdLoaderContext(val adCache: StorageRepository)

/** Builds loaders from the boot configuration, the ad storage and the bid markup contract. */
internal class AdLoaderFactory(
    val configProvider: SdkConfigDataSource,
    val memoryAdDataSource: StorageRepository,
    val adJsonParser: AdJsonParser,
)

/** Ad repository over the bidding engine. */
internal class AdRepository(val biddingEngine: BidProvider)
