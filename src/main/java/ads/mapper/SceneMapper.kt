/*
 * Turns each kind of ad scene into the matching UI state for its card, and builds the click record
 * sent when an ad element is tapped. The four card builders share three helpers: toPromotedApp for
 * the app details, resolveCloseIcon for the close icon and isEnabled for the redirection flag.
 * They copy the close settings and the full config from the scene. The object keeps no state, so
 * its methods can be called in any order.
 */
package ads.mapper

import ad.model.AppCardScene
import ad.model.ClickCoordinates
import ad.model.ClickData
import ad.model.DisplayMode
import ad.model.PromotedApp
import ad.model.RedirectionStrategy
import ads.AdElement
import ad.mapping.AdSize
import androidx.compose.ui.graphics.Color
import app.cyderia.HtmlCardState
import app.cyderia.ImageCardState
import app.cyderia.PromotedAppCard
import app.cyderia.PromotedAppUiState
import app.cyderia.VideoCardState
import resources.IconResources

object SceneMapper {

    /**
     * The dark flag alone picks the icon, so every card type shows the same close icon for a given
     * theme.
     */
    private fun resolveCloseIcon(isDark: Boolean): Int {
        return if (isDark) {
            IconResources.darkIcon
        } else {
            IconResources.lightIcon
        }
    }

    /**
     * Only DisableAll turns redirection off. Every other strategy value gives true.
     */
    private fun isEnabled(strategy: RedirectionStrategy): Boolean {
        return when (strategy) {
            RedirectionStrategy.DisableAll -> false
            else -> true
        }
    }

    fun buildClickData(
        configId: String?,
        adType: String?,
        element: AdElement,
        adsViewSize: AdSize?,
        clickByAutomatic: Boolean = false,
        isExternalAppEnabled: Boolean = true,
        timestampDisplayed: Long?
    ): ClickData {

        // Coordinates come from the view size's x and y, and stay null when no size is known.
        val coordinates = adsViewSize?.let { ClickCoordinates(it.x, it.y) }

        // Elapsed milliseconds since the ad was shown. For example, shown at 1000 and clicked at
        // 1750 gives 750. It is null when no display time was recorded.
        val elapsed = timestampDisplayed?.let { System.currentTimeMillis() - it }

        // Arguments are passed by position, so their order must match the ClickData constructor's
        // parameter order.
        return ClickData(
            configId,
            adType,
            clickByAutomatic,
            element,
            coordinates,
            isExternalAppEnabled,
            elapsed,
        )
    }

    fun toHtmlCardState(scene: AppCardScene.HtmlScene): HtmlCardState {
        return HtmlCardState(
            promotedAppUiState = toPromotedApp(scene.promotedApp),
            effectiveCloseConfig = scene.config.closeConfig,
            effectiveCloseIcon = resolveCloseIcon(scene.isDark),
            isRedirectionEnabled = isEnabled(scene.config.redirectionStrategy),
            config = scene.config,
        )
    }

    fun toImageCardState(
        scene: AppCardScene.ImageScene
    ): ImageCardState {

        return ImageCardState(
            promotedAppUiState = toPromotedApp(scene.promotedApp),
            effectiveCloseConfig = scene.config.closeConfig,
            effectiveCloseIcon = resolveCloseIcon(scene.isDark),
            isRedirectionEnabled = isEnabled(scene.config.redirectionStrategy),
            config = scene.config,
        )
    }

    fun toPromotedAppCard(
        scene: AppCardScene.PromotedAppCardSceneConfig
    ): PromotedAppCard {

        val promotedApp = toPromotedApp(scene.promotedApp)

        return PromotedAppCard(
            promotedAppUiState = promotedApp,
            effectiveCloseConfig = scene.config.closeConfig,
            effectiveCloseIcon = resolveCloseIcon(scene.isDark),
            backgroundColor = if(scene.config.displayMode == DisplayMode.BlurOverlay) {
                Color.Black.copy(alpha = 0.7f)
            }
            else {
                Color(0xF2353935)
            },
            isRedirectionEnabled = isEnabled(scene.config.redirectionStrategy),
            config = scene.config,
        )
    }

    fun toVideoCardState(
        scene: AppCardScene.VideoScene
    ): VideoCardState {

        return VideoCardState(
            promotedAppUiState = toPromotedApp(scene.promotedApp),
            effectiveCloseConfig = scene.config.closeConfig,
            effectiveCloseIcon = resolveCloseIcon(scene.isDark),
            isRedirectionEnabled = isEnabled(scene.config.redirectionStrategy),
            isMute = scene.isMute,
            config = scene.config,
        )
    }

    /**
     * Only the remote icon, name and description are carried over. The local icon is always left
     * null.
     */
    fun toPromotedApp(
        promotedApp: PromotedApp,
    ): PromotedAppUiState {
        return PromotedAppUiState(
            localIcon = null,

            remoteIcon = promotedApp.remoteIcon,
            name = promotedApp.name,
            description = promotedApp.description,
        )
    }
}
