package ad.model

import ads.mraid.AdHtmlViewModel

/**
 * A scene's prepared asset: a media file from the cache, or an HTML page ready for its view model
 * (from a cached file or inline markup).
 */
sealed interface AdMediaHolder {
    data class AssetLoadStateFromCache(
        val source: LoadedFile,
        val cacheInfo: CacheInfo,
    ) : AdMediaHolder

    sealed interface AssetLoadStateCompleted : AdMediaHolder {
        val viewModel: AdHtmlViewModel
        val isPreloaded: Boolean

        data class AssetLoadStateCached(
            val cachedFile: LoadedFile,
            val cacheInfo: CacheInfo,
            override val viewModel: AdHtmlViewModel,
            override val isPreloaded: Boolean,
        ) : AssetLoadStateCompleted

        data class AssetLoadStateInline(
            val html: String,
            override val viewModel: AdHtmlViewModel,
            override val isPreloaded: Boolean,
        ) : AssetLoadStateCompleted
    }
}

/** Whether an asset was served from the cache rather than downloaded for this show. */
data class CacheInfo(val isCached: Boolean)
