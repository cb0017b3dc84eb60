/*
 * Carries an image ad card's inputs; its optional asset is a cache load state, and promoted-app
 * details may be null.
 */
package app.cyderia

import ad.model.AdCloseConfig
import ad.model.AdLayout
import ad.model.AdMediaHolder

data class ImageCardState(
    val promotedAppUiState: PromotedAppUiState?,
    val effectiveCloseConfig: AdCloseConfig,
    val effectiveCloseIcon: Int,
    val isRedirectionEnabled: Boolean,
    val asset: AdMediaHolder.AssetLoadStateFromCache? = null,
    val config: AdLayout.Image
)
