/*
 * Fetches a bid for an ad format on the IO dispatcher. It picks a bid token, builds the request
 * body from it, sends the body through the remote source, parses the JSON answer and maps the
 * parsed result to a BidResponse for the requested format.
 */
package ads.cache

import ads.AdFormat
import ad.mapping.InfoDataSources
import ad.mapping.mapPlacement
import ad.model.BidResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import parser.AdJsonParser
import remote.RemoteDataSource
import repository.BidProvider
import repository.BidTokenRepository

class BidRequester(
    private val remoteDataSource: RemoteDataSource,
    private val adRequestBodyBuilder: InfoDataSources,
    private val adJsonParser: AdJsonParser,
    private val bidTokenRepository: BidTokenRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BidProvider {

    override suspend fun requestBid(format: AdFormat, token: String): BidResponse =
        withContext(ioDispatcher) {
            // Without a token from the caller a new one is generated for this format.
            val bidToken = token.ifEmpty { bidTokenRepository.generateBidToken(format) }
            val body = adRequestBodyBuilder.buildBody(format, bidToken)
            // Failures from the request or the parser are not caught here and reach the caller.
            val answer = adJsonParser.parseBid(remoteDataSource.requestBid(body))

            mapPlacement(placement = format, dto = answer)
        }
}
