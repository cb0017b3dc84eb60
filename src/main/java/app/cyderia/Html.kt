package app.cyderia

import ad.model.AdCloseConfig
import admodel.Asset.HtmlAsset
import admodel.CardConfig.HtmlCardConfig

/**
 * State for an HTML ad card; the asset and promoted-app state may be null.
 */
internal data class Html(
    val promotedAppUiState: PromotedAppUiState?,
    val effectiveCloseConfig: AdCloseConfig,
    val effectiveCloseIcon: Int,
    val asset: HtmlAsset? = null,
    val showLoadingCard: Boolean,
    val config: HtmlCardConfig
)
