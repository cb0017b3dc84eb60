package ads.repository

import ad.model.Ad
import ad.model.BidObj
import ad.model.BidResponse

/**
 * Native ads: the bid's markup becomes a bid object, whose assets are then loaded into an ad.
 */
interface AdRepositoryApi {
    suspend fun loadAds(bidObj: BidObj): Ad
    suspend fun saveAdRequest(bidResponse: BidResponse): BidObj
}
