package app.sdk

import ad.mapping.buildAdResponse
import ad.model.Ad
import ad.model.AdMetadata
import ad.model.BidResponse
import ad.model.FullscreenAdEntity
import ads.cache.AssetFileLoader
import ads.cache.VastXmlLoader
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

    private val fullscreenLoader = object : AdLoaderConfig {
        override suspend fun load(bid: BidResponse): FullscreenAdEntity =
            buildAdResponse(vastLoader.parse(bid.adm), bid)
    }

    private val nativeLoader = object : AdLoader {
        override suspend fun loadMetadata(bid: BidResponse): AdMetadata =
            AdMetadata(nativeRepository.saveAdRequest(bid), bid.extras)

        override suspend fun loadAd(metadata: AdMetadata): Ad = nativeRepository.loadAds(metadata.bidObj)
    }

    override fun adLoader(): AdLoader = nativeLoader
    override fun adLoaderConfig(): AdLoaderConfig = fullscreenLoader
    override fun adsLoadContractFactory(): AdJsonParser = parser
}
