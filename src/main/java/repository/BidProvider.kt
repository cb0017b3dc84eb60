package repository

import ad.model.BidResponse
import ads.AdFormat

/**
 * Fetches the ad server's bid for a format.
 */
interface BidProvider {
    suspend fun requestBid(format: AdFormat, token: String): BidResponse
}
