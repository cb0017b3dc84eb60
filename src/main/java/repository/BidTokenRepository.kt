package repository

import ads.AdFormat

/**
 * Builds the bid token that carries the device and session signals to the ad server.
 */
interface BidTokenRepository {
    suspend fun generateBidToken(adFormat: AdFormat): String
}
