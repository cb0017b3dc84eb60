package app.cyderia

import ad.model.AdCloseConfig
import admodel.Asset.MediaAsset
import admodel.CardConfig.ImageCardConfig

/**
 * State for an image card; the promoted-app state and media asset may be null.
 */
internal data class Image(
    val promotedAppUiState: PromotedAppUiState?,
    val effectiveCloseConfig: AdCloseConfig,
    val effectiveCloseIcon: Int,
    val isRedirectionEnabled: Boolean,
    val asset: MediaAsset? = null,
    val config: ImageCardConfig
)
