package usecase

import ad.model.BidResponse
import ads.AdRequest
import app.sdk.AdFetchUseCase
import diagnostics.DiagnosticReporter
import repository.BidProvider

/**
 * Fetches the server's bid for a request: the request's own bid payload is the token when the
 * host passed one, otherwise [adFetchUseCase] generates it.
 */
class FetchBidUseCase internal constructor(
    private val adFetchUseCase: AdFetchUseCase,
    private val bidFetcherRepository: BidProvider,
    private val diagnosticReporter: DiagnosticReporter,
) {
    suspend fun execute(request: AdRequest): BidResponse = when (request) {
        is AdRequest.AdBidRequest -> bidFetcherRepository.requestBid(
            request.placement,
            request.bidPayload ?: adFetchUseCase.execute(request.placement),
        )
    }
}
