package usecase

import ad.model.BidResponse
import ad.model.FullscreenAdEntity
import app.sdk.AdLoaderConfig
import diagnostics.DiagnosticReporter

/** Turns a fullscreen bid into the ad it describes: its scenes, trackers and extras. */
class LoadAdMetadataUseCase internal constructor(
    private val adLoader: AdLoaderConfig,
    private val diagnosticReporter: DiagnosticReporter,
) {
    suspend fun execute(bid: BidResponse): FullscreenAdEntity = adLoader.load(bid)
}
