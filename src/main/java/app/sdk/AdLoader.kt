package app.sdk

import ad.model.Ad
import ad.model.AdMetadata
import ad.model.BidResponse
import ad.model.FullscreenAdEntity
import ads.AdFormat
import app.scene.listener.DiagnosticEventBuilder
import errors.AdExceptionFactory
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import logging.Logger
import repository.BidTokenRepository

/** Loads a native bid: first its metadata, then the ad with its assets. */
internal interface AdLoader {
    suspend fun loadMetadata(bid: BidResponse): AdMetadata

    suspend fun loadAd(metadata: AdMetadata): Ad
}

/** Loads a fullscreen bid into its ad. */
internal interface AdLoaderConfig {
    suspend fun load(bid: BidResponse): FullscreenAdEntity
}

/**
 * Gives the bid token for a format: the link between the bid client and the bid repository. A
 * token that [preload] made is given to the format's next load, once; other loads generate their own.
 */
internal class AdFetchUseCase(private val bidTokenRepository: BidTokenRepository) {
    suspend fun execute(format: AdFormat): String =
        preloadedTokens.remove(format) ?: bidTokenRepository.generateBidToken(format)

    suspend fun preload(format: AdFormat): String =
        bidTokenRepository.generateBidToken(format).also { preloadedTokens[format] = it }

    private companion object {
        val preloadedTokens = ConcurrentHashMap<AdFormat, String>()
    }
}

/** Starts a native load: the bid's metadata. */
internal class AdLoadingUseCase(private val adLoader: AdLoader) {
    suspend fun execute(bid: BidResponse): AdMetadata = adLoader.loadMetadata(bid)
}

/** Completes a native load: the ad with its assets. */
internal class AdLoaderFactoryUseCase(private val adLoader: AdLoader) {
    suspend fun execute(metadata: AdMetadata): Ad = adLoader.loadAd(metadata)
}

/**
 * Placement-level work ahead of a load: preload generates the placement's bid token, which
 * collects the device and session signals, for its next load; a failure is recorded and reported.
 */
internal class PlacementUseCase(
    private val placement: AdFormat,
    private val adFetchUseCase: AdFetchUseCase,
    private val errorRecorder: Logger,
    private val analytics: diagnostics.DiagnosticReporter,
) {
    suspend fun preload(): Result<String> = runCatching { adFetchUseCase.preload(placement) }
        .onFailure {
            errorRecorder.error("PlacementUseCase", it)
            analytics.report(DiagnosticEventBuilder.AdTokenGenerationEvent(), AdExceptionFactory.create(it))
        }
}

/** The dispatchers the SDK runs its work on. */
internal object DispatcherProvider {
    fun background(): CoroutineDispatcher = Dispatchers.IO
}
