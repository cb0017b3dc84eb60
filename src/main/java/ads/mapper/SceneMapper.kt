package ads.mapper

import ad.model.AppCardScene
import ad.model.ClickCoordinates
import ad.model.ClickData
import ad.model.DisplayMode
import ad.model.PromotedApp
import ad.model.RedirectionStrategy
import ads.AdElement
import metrics.AdSize
import androidx.compose.ui.graphics.Color
import app.cyderia.HtmlCardState
import app.cyderia.ImageCardState
import app.cyderia.PromotedAppCard
import app.cyderia.PromotedAppUiState
import app.cyderia.VideoCardState
import icons.IconResources

object SceneMapper {

    private fun resolveMode(isDark: Boolean): Int {
        return if (isDark) {
            IconResources.darkIcon
        } else {
            IconResources.lightIcon
        }
    }

    /**
     * Only DisableAll turns redirection off; every other strategy leaves it on.
     */
    private fun isEnabled(strategy: RedirectionStrategy): Boolean {
        return when (strategy) {
            RedirectionStrategy.DisableAll -> false
            else -> true
        }
    }

    fun buildElement(
        configId: String?,
        adType: String?,
        element: AdElement,
        adsViewSize: AdSize?,
        clickByAutomatic: Boolean = false,
        isExternalAppEnabled: Boolean = true,
        timestampDisplayed: Long?
    ): ClickData {

        // The click position is the view size's x and y; no size gives no coordinates.
        val coordinates = adsViewSize?.let { ClickCoordinates(it.x, it.y) }

        // Milliseconds between display and click, e.g. shown at 1000 and clicked at 3500 gives
        // 2500; null when the display time is unknown.
        val elapsed = timestampDisplayed?.let { System.currentTimeMillis() - it }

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

    /**
     * Banners always get no promoted app and redirection turned off, whatever the config's
     * redirection strategy says.
     */
    fun toBannerScene(scene: AppCardScene.BannerScene): HtmlCardState {
        scene.promotedApp

        return HtmlCardState(
            promotedApp = null,
            closeConfig = scene.config.closeConfig,
            closeIcon = resolveMode(scene.isDark),
            isRedirectionEnabled = false,
            config = scene.config,
        )
    }

    fun toInterstitialScene(
        scene: AppCardScene.InterstitialScene
    ): ImageCardState {

        scene.promotedApp

        return ImageCardState(
            promotedApp = null,
            closeConfig = scene.config.closeConfig,
            closeIcon = resolveMode(scene.isDark),
            isRedirectionEnabled = isEnabled(scene.config.redirectionStrategy),
            config = scene.config,
        )
    }

    fun toBlurScene(
        scene: AppCardScene.PromotedAppCardSceneConfig
    ): PromotedAppCard {

        // Only this scene fills in the promoted app; the other scenes pass null.
        val promotedApp = toPromotedApp(scene.promotedApp)

        return PromotedAppCard(
            promotedApp = promotedApp,
            closeConfig = scene.config.closeConfig,
            closeIcon = resolveMode(scene.isDark),
            backgroundColor = if(scene.config.displayMode == DisplayMode.BlurOverlay) {
                Color.Black.copy(alpha = 0.7f)
            }
            else {
                androidx.compose.ui.graphics.Color(0xF2353935)
            },
            isRedirectionEnabled = isEnabled(scene.config.redirectionStrategy),
            config = scene.config,
        )
    }

    fun toNativeScene(
        scene: AppCardScene.VideoScene
    ): VideoCardState {

        scene.promotedApp

        return VideoCardState(
            promotedApp = null,
            closeConfig = scene.config.closeConfig,
            closeIcon = resolveMode(scene.isDark),
            isRedirectionEnabled = isEnabled(scene.config.redirectionStrategy),
            isMute = scene.isMute,
            config = scene.config,
        )
    }

    fun toPromotedApp(
        promotedApp: PromotedApp,
    ): PromotedAppUiState {
        // The logo is left null, so the card relies on the remote icon.
        return PromotedAppUiState(
            logo = null,

            remoteIcon = promotedApp.remoteIcon,
            title = promotedApp.name,
            subtitle = promotedApp.description,
        )
    }
}
