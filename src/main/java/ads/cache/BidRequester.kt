package ads.cache

import ads.AdFormat
import ad.mapping.InfoDataSources
import ad.mapping.PlacementMapper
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

    override suspend fun requestBid(format: AdFormat, token: String): PlacementFormat =
        withContext(ioDispatcher) {
            adJsonParser.parse(token)

            // Always maps with null ad data, whatever the token contains.
            PlacementMapper.mapPlacement(format = format, adData = null)
        }
}
