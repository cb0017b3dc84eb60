/*
 * Carries a promoted-app card's inputs; unlike the media cards, app details are required and it
 * carries its own background colour.
 */
package app.cyderia

import ad.model.AdCloseConfig
import ad.model.AdLayout
import androidx.compose.ui.graphics.Color

data class PromotedAppCard(
    val promotedAppUiState: PromotedAppUiState,
    val effectiveCloseConfig: AdCloseConfig,
    val effectiveCloseIcon: Int,
    val backgroundColor: Color,
    val isRedirectionEnabled: Boolean,
    val config: AdLayout.PromotedAppCard
)
