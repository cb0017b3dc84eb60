package ads.repository

import ad.model.VastResponse

/**
 * Fetches a VAST document by URL and reads it.
 */
interface VastLoader {
    suspend operator fun invoke(url: String): VastResponse
}
