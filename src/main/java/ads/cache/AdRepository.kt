/*
 * Turns a bid response into a displayable Ad. saveAdRequest parses the bid markup into a BidObj,
 * and loadAds then walks its elements on the IO dispatcher. Video and image elements are fetched
 * as files; value and title elements are built directly. A video first loads a VAST document,
 * whose first wrapper creative supplies the media URL plus extra trackers that are appended to the
 * ad's impression and click lists. A missing wrapper or a failed file load throws, so loadAds
 * fails instead of returning a partial ad.
 */
package ads.cache

import ad.mapping.createImageItem
import ad.mapping.createTitleItem
import ad.mapping.createValueItem
import ad.mapping.createVideoItem
import ad.model.Ad
import ad.model.BidObj
import ad.model.BidObjElement
import ad.model.BidResponse
import ad.model.ContentItem
import ad.model.ContentType
import ad.model.LoadedFile
import ad.model.VastCreative
import ads.repository.AdRepositoryApi
import ads.repository.FileLoader
import ads.repository.VastLoader
import errors.AdErrorCode
import errors.AdException
import logging.Logger
import parser.AdJsonParser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdRepository(
    private val jsonParser: AdJsonParser,
    private val vastLoader: VastLoader,
    private val fileLoader: FileLoader,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : AdRepositoryApi {

    override suspend fun loadAds(bidObj: BidObj): Ad {
        return withContext(ioDispatcher) {
            // Mutable copies let video elements append VAST trackers without touching the bid's
            // own lists.
            val allImpressions = bidObj.impressionTrackers.toMutableList()
            val allClicks = bidObj.clickThrough.clickTrackers.toMutableList()

            // Elements are handled one at a time in list order, so appended trackers follow
            // element order. Each element's value string is passed on as the aspect ratio.
            val contentItems = bidObj.elements.map { element ->
                when (element) {
                    is BidObjElement.Video -> fetchVideoAd(element.id, element.assetUrl, element.value.toString(), allImpressions, allClicks)
                    is BidObjElement.Image -> fetchImageAd(element.id, element.assetUrl, element.value.toString())
                    is BidObjElement.Value -> createValueItem(element.id, element.nativeValue)
                    is BidObjElement.Title -> createTitleItem(element.id, element.nativeValue)
                }
            }

            // Only the click trackers are replaced. For example, one bid click tracker plus two
            // videos with two wrapper trackers each yields five.
            Ad(contentItems, bidObj.clickThrough.copy(clickTrackers = allClicks), allImpressions, bidObj.extras, bidObj.creativeId)
        }
    }

    /**
     * The bid's markup, with the bid's extras, becomes the bid object that [loadAds] loads.
     */
    override suspend fun saveAdRequest(bidResponse: BidResponse): BidObj =
        withContext(ioDispatcher) {
            val jsonString = bidResponse.adm
            // The bid's extras travel with the parsed markup into the BidObj.
            jsonParser.parse(jsonString, bidResponse.extras)
        }

    private suspend fun fetchVideoAd(
        id: Int,
        url: String,
        aspectRatio: String,
        impressions: MutableList<String>,
        clicks: MutableList<String>
    ): ContentItem {
        val vast = vastLoader.invoke(url)
        // Only the first wrapper creative counts, and creatives of any other kind are ignored.
        val mediaCreative = vast.creatives.filterIsInstance<VastCreative.Wrapper>().firstOrNull()
            ?: throw AdException(AdErrorCode.NoCreativesError)

        val asset = fetchAsset(mediaCreative.url, ContentType.Video)

        // Trackers are added only after the asset has loaded.
        impressions.addAll(vast.impressionTrackers)
        clicks.addAll(mediaCreative.clickTrackers)
        return createVideoItem(id, aspectRatio, mediaCreative, asset)
    }

    private suspend fun fetchImageAd(
        id: Int, url: String, aspectRatio: String
    ): ContentItem {
        val asset = fetchAsset(url, ContentType.Image)
        return createImageItem(id, url, aspectRatio, asset)
    }

    private suspend fun fetchAsset(url: String, type: ContentType): LoadedFile {
        val result = fileLoader.load(url, type)
        // The failure is logged before getOrThrow rethrows it to the caller.
        result.exceptionOrNull()?.let { Logger.error(tag = "NativeAdLoader", e = it) }
        return result.getOrThrow()
    }
}
