/*
 * Groups the inputs for an HTML ad card: promoted-app details, effective close settings,
 * redirection flag, layout config and a completed asset, null by default.
 */
package app.cyderia

import ad.model.AdCloseConfig
import ad.model.AdLayout
import ad.model.AdMediaHolder

data class HtmlCardState(
    val promotedAppUiState: PromotedAppUiState?,
    val effectiveCloseConfig: AdCloseConfig,
    val effectiveCloseIcon: Int,
    val isRedirectionEnabled: Boolean,
    val asset: AdMediaHolder.AssetLoadStateCompleted? = null,
    val showLoadingCard: Boolean = false,
    val config: AdLayout.Html
)
