/*
 * Carries a video ad card's inputs: the image card's fields plus an isMute flag, with an optional
 * cache-loaded asset.
 */
package app.cyderia

import ad.model.AdCloseConfig
import ad.model.AdLayout
import ad.model.AdMediaHolder

data class VideoCardState(
    val promotedAppUiState: PromotedAppUiState?,
    val effectiveCloseConfig: AdCloseConfig,
    val effectiveCloseIcon: Int,
    val isRedirectionEnabled: Boolean,
    val asset: AdMediaHolder.AssetLoadStateFromCache? = null,
    val isMute: Boolean,
    val config: AdLayout.Video
)
