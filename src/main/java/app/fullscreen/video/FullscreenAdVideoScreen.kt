package app.fullscreen.video

import ad.mapping.AdSize
import ad.model.PlaybackProgress
import ads.AdElement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.fullscreen.VideoScenePresenter
import state.PlaybackState
import app.ui.modifier.adElementClickable
import app.ui.overlay.CloseButton
import app.ui.overlay.CtaOverlay
import app.ui.overlay.MuteButton
import app.ui.overlay.PrivacyButton
import app.ui.overlay.ProgressOverlay
import app.ui.overlay.StoreOverlay
import app.ui.overlay.VideoPlayer

/**
 * Children of the Box draw in order, so later overlays sit above earlier ones and the close
 * button, composed last, is on top.
 */
@Composable
fun FullscreenAdVideoScreen(
    viewModel: VideoScenePresenter,
    autoPlay:Boolean,
    modifier: Modifier = Modifier
) {
    val uiState by viewModel.uiState.collectAsState()
    val config = uiState.config
    val promotedAppUiState = uiState.promotedAppUiState

    val asset = uiState.asset

    var isPlaying by remember { mutableStateOf(false) }
    // Seeded from uiState.isMute only on first composition; remember has no key, so later uiState
    // changes do not reset it.
    var isMuted by remember { mutableStateOf(uiState.isMute) }
    // Stays null until the player first reports progress, which keeps the progress overlay hidden
    // until then.
    var playbackProgress by remember { mutableStateOf<PlaybackProgress?>(null) }

    Box(
        modifier = modifier.fillMaxSize()
    ) {
        if (asset !=null){
            VideoPlayer(
                modifier = Modifier.matchParentSize(),
                videoFile = asset.source.file,
                autoPlay=autoPlay,
                0L,
                muted =isMuted ,
                isShortVideo = false,
                onRetry = viewModel::onHidden,
                onStateChanged = { state ->
                    isPlaying = state == PlaybackState.Playing
                    viewModel.onStateChanged(state)
                },
                onOptionChanged = {
                    playbackProgress = it
                    viewModel.onProgressChanged(it)
                },
                onLinkClick = {
                    viewModel.showErrorMessage(it)
                }
            )
        }

        // Full-size tap layer above the video but below every overlay composed after it, so
        // buttons still get their own taps.
        if(uiState.isRedirectionEnabled())
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .adElementClickable(
                        element = AdElement.MainMedia
                    ) { id, widthDp, heightDp ->
                        viewModel.onElementClicked(id, AdSize(widthDp, heightDp))
                    }
            )

        if (asset !=null && config.muteConfig.isEnabled())
            MuteButton(
                config.muteConfig,
                isPlaying = isPlaying,
                muted = isMuted
            ) {
                // Local state drives the player and button at once; the presenter is told
                // separately.
                isMuted = it
                viewModel.setMuted(it)
            }.invoke(this)



        if (config.ctaConfig.isEnabled())
            CtaOverlay(
                config = config.ctaConfig,
                promotedAppUiState
            ) {
                viewModel.onElementClicked(AdElement.Cta)
            }.invoke(this)


        // A delegated var cannot be smart-cast, so the null check here is what backs the !! below.
        if(config.progressConfig.enabled && playbackProgress !=null)
            ProgressOverlay(config = config.progressConfig,
                isPlaying,
                playbackProgress=playbackProgress!!).invoke(this)


        if (config.privacyConfig.isEnabled())
            PrivacyButton(
                config = config.privacyConfig,
            ) {
                viewModel.onStart()
            }.invoke(this)


        if(config.storeConfig.isEnabled() && promotedAppUiState!=null)
            StoreOverlay(
                delaySeconds = config.storeConfig.delaySeconds,
                showPlayIcon = config.storeConfig.showPlayIcon,
                promotedAppUiState=promotedAppUiState,
                ctaConfig = config.ctaConfig,
                onCta = {viewModel.onElementClicked(AdElement.StoreOverlay)}
            ).invoke(this)



        // Composed with no condition, unlike the other overlays.
        CloseButton(
            closeConfig = uiState.effectiveCloseConfig,
            icon = uiState.effectiveCloseIcon,
            onEndCardDisplay={viewModel.onElementClicked(AdElement.EndCard)},
            onClose = {viewModel.onClose()}
        ).invoke(this)
    }
}
