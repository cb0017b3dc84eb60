package app.sdk

import ad.mapping.buildAdResponse
import ad.model.Ad
import ad.model.AdMetadata
import ad.model.BidObj
import ad.model.BidObjElement
import ad.model.BidResponse
import ad.model.FullscreenAdEntity
import ad.model.MetadataElement
import ads.cache.AssetFileLoader
import ads.cache.VastXmlLoader
import errors.AdErrorCode
import errors.AdException
import java.util.concurrent.ConcurrentHashMap
import parser.AdJsonParser
import ads.cache.AdRepository as NativeAdRepository

/**
 * [AdLoaderModule]: fullscreen bids carry VAST markup that maps to the ad's scenes; native bids
 * carry JSON markup whose elements are the metadata, loaded with their assets by the native ad
 * repository.
 */
internal class AdLoaderModuleImpl : AdLoaderModule {
    private val module get() = SdkModuleProvider.instance()

    private val parser by lazy { AdJsonParser() }
    private val vastLoader by lazy { VastXmlLoader(module.remoteDataSource()) }
    private val nativeRepository by lazy {
        NativeAdRepository(parser, vastLoader, AssetFileLoader(module.adCache(), module.remoteDataSource()))
    }

    /** An ad with no scene (a VAST with no ad, a server's no-fill) fails with NoCreativesError. */
    private val fullscreenLoader = object : AdLoaderConfig {
        override suspend fun load(bid: BidResponse): FullscreenAdEntity =
            buildAdResponse(vastLoader.parse(bid.adm), bid).takeIf { it.scenes.isNotEmpty() }
                ?: throw AdException(AdErrorCode.NoCreativesError)
    }

    private val nativeLoader = object : AdLoader {
        /** The bid objects of metadata whose assets are not loaded yet. */
        private val pending = ConcurrentHashMap<AdMetadata, BidObj>()

        override suspend fun loadMetadata(bid: BidResponse): AdMetadata {
            val bidObj = nativeRepository.saveAdRequest(bid)
            return AdMetadata(bidObj.elements.map(::toMetadata), bidObj.extras, bidObj.creativeId)
                .also { pending[it] = bidObj }
        }

        override suspend fun loadAd(metadata: AdMetadata): Ad =
            nativeRepository.loadAds(checkNotNull(pending.remove(metadata)) { "No bid for $metadata" })
    }

    private fun toMetadata(element: BidObjElement): MetadataElement = when (element) {
        is BidObjElement.Title -> MetadataElement.TitleElement(element.id, element.nativeValue)
        is BidObjElement.Value -> MetadataElement.TextElement(element.id, element.nativeValue)
        is BidObjElement.Image -> MetadataElement.ImageElement(element.id, element.assetUrl)
        is BidObjElement.Video -> MetadataElement.ActionElement(element.id, element.assetUrl)
    }

    override fun adLoader(): AdLoader = nativeLoader
    override fun adLoaderConfig(): AdLoaderConfig = fullscreenLoader
    override fun adJsonParser(): AdJsonParser = parser
}
