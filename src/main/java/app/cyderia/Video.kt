package app.cyderia

import ad.model.AdCloseConfig
import admodel.Asset.MediaAsset
import admodel.CardConfig.VideoCardConfig

/**
 * State for a video card; the promoted-app state and media asset may be null.
 */
internal data class Video(
    val promotedAppUiState: PromotedAppUiState?,
    val effectiveCloseConfig: AdCloseConfig,
    val effectiveCloseIcon: Int,
    val isRedirectionEnabled: Boolean,
    val asset: MediaAsset? = null,
    val isMute: Boolean,
    val config: VideoCardConfig
)
