package app.fullscreen.video

import ad.mapping.AdSize
import ad.model.AdCloseConfig
import ad.model.AdPrivacyConfig
import ads.AdElement
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.fullscreen.HtmlSceneViewModel
import app.fullscreen.ImageSceneViewModel
import app.fullscreen.ScenePresenter
import app.ui.modifier.adElementClickable
import app.ui.overlay.closeButton
import app.ui.overlay.privacyButton
import coil.compose.AsyncImage

/**
 * An image scene: the image, a tap layer when redirection is on, then the privacy and close
 * buttons. The scene counts as shown once its image is there.
 */
@Composable
internal fun FullscreenAdImageScreen(viewModel: ImageSceneViewModel, modifier: Modifier = Modifier) {
    val uiState by viewModel.uiState.collectAsState()
    val asset = uiState.asset
    LaunchedEffect(asset) { if (asset != null) viewModel.onContentDrawn() }
    Box(modifier = modifier.fillMaxSize()) {
        if (asset != null) {
            AsyncImage(model = asset.source.file, contentDescription = null, modifier = Modifier.matchParentSize())
        }
        if (uiState.isRedirectionEnabled) {
            Box(Modifier.matchParentSize().adElementClickable(AdElement.MainMedia) { element, w, h ->
                viewModel.onClicked(element, AdSize(w, h))
            })
        }
        SceneControls(viewModel, uiState.config.privacyConfig, uiState.effectiveCloseConfig, uiState.effectiveCloseIcon)
    }
}

/**
 * An HTML scene: its page's web view (taps and MRAID commands are the page's own), the loading
 * card while the page loads, then the privacy and close buttons.
 */
@Composable
internal fun FullscreenAdHtmlScreen(viewModel: HtmlSceneViewModel, modifier: Modifier = Modifier) {
    val uiState by viewModel.uiState.collectAsState()
    val webView = uiState.asset?.viewModel?.webView
    LaunchedEffect(webView) { if (webView != null) viewModel.onContentDrawn() }
    Box(modifier = modifier.fillMaxSize()) {
        if (webView != null) {
            AndroidView(
                factory = { webView.also { (it.parent as? ViewGroup)?.removeView(it) } },
                modifier = Modifier.matchParentSize(),
            )
        }
        if (uiState.showLoadingCard) CircularProgressIndicator(Modifier.align(Alignment.Center))
        SceneControls(viewModel, uiState.config.privacyConfig, uiState.effectiveCloseConfig, uiState.effectiveCloseIcon)
    }
}

/** The privacy button, when enabled, and the close button that image and HTML scenes draw last. */
@Composable
private fun BoxScope.SceneControls(
    viewModel: ScenePresenter,
    privacyConfig: AdPrivacyConfig,
    closeConfig: AdCloseConfig,
    closeIcon: Int,
) {
    if (privacyConfig.enabled) privacyButton(privacyConfig) { viewModel.onPrivacyClick() }(this)
    closeButton(
        config = closeConfig,
        icon = closeIcon,
        onOutsideClick = { viewModel.onClicked(AdElement.Close) },
        onClick = { viewModel.onClose() },
    )(this)
}
