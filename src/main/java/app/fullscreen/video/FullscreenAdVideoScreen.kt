/*
 * Renders a full-screen video ad as layers stacked in one Box: the video player, an optional tap
 * surface, then overlays for mute, call to action, progress, privacy, store and close. Each layer
 * except close appears only when its config flag is on. Data flows down from the presenter's
 * uiState, collected as Compose state. User and player events flow back up through presenter
 * calls. Player callbacks also write local remembered state, so overlays react without waiting for
 * a new uiState. Later children draw above earlier ones, so block order sets the stacking.
 */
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
import app.ui.modifier.adElementClickable
import app.ui.overlay.closeButton
import app.ui.overlay.CtaOverlay
import app.ui.overlay.muteButton
import app.ui.overlay.privacyButton
import app.ui.overlay.ProgressOverlay
import app.ui.overlay.storeOverlay
import app.ui.overlay.VideoPlayer
import state.PlaybackState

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

    // This is true only while the player reports Playing; it gates the mute button and is passed
    // to the progress overlay.
    var isPlaying by remember { mutableStateOf(false) }
    // This is seeded from uiState.isMute once, because remember has no key; after that, the mute
    // callback keeps it and the presenter in step.
    var isMuted by remember { mutableStateOf(uiState.isMute) }
    // This stays null until the first progress callback, so the progress overlay stays hidden
    // until then.
    var playbackProgress by remember { mutableStateOf<PlaybackProgress?>(null) }

    Box(
        modifier = modifier.fillMaxSize()
    ) {
        if (asset !=null){
            VideoPlayer(
                modifier = Modifier.matchParentSize(),
                file = asset.source.file,
                // Plays from the start when the screen auto-plays; the player does not loop.
                isPlaying = autoPlay,
                seekPosition = 0L,
                muted =isMuted ,
                initiallyMuted = isMuted,
                onFirstFrameRendered = viewModel::onContentDrawn,
                onPlayerStateChanged = { state ->
                    isPlaying = state == PlaybackState.Playing
                    viewModel.onStateChanged(state)
                },
                onProgress = {
                    playbackProgress = it
                    viewModel.onProgressChanged(it)
                },
                onError = {
                    viewModel.showErrorMessage(it.orEmpty())
                }
            )
        }

        // This is a transparent layer over the video that reports MainMedia taps with the measured
        // size in dp; the overlays drawn after it sit above it.
        if(uiState.isRedirectionEnabled)
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .adElementClickable(
                        element = AdElement.MainMedia
                    ) { element, widthDp, heightDp ->
                        viewModel.onClicked(element, AdSize(widthDp, heightDp))
                    }
            )

        // The button needs a video and is enabled only while playing, so it is disabled when
        // paused or before playback starts.
        if (asset !=null && config.muteConfig.enabled)
            muteButton(
                config.muteConfig,
                enabled = isPlaying,
                isMuted = isMuted
            ) {
                isMuted = it
                viewModel.setMuted(it)
            }.invoke(this)



        if (config.ctaConfig.enabled)
            CtaOverlay(
                config = config.ctaConfig,
                promotedAppUiState
            ) {
                viewModel.onClicked(AdElement.Cta)
            }.invoke(this)


        if(config.progressConfig.enabled && playbackProgress !=null)
            // The non-null assertion is needed because a delegated var cannot be smart cast after
            // the check above.
            ProgressOverlay(config = config.progressConfig,
                isPlaying,
                playbackProgress=playbackProgress!!).invoke(this)


        if (config.privacyConfig.enabled)
            privacyButton(
                config = config.privacyConfig,
            ) {
                viewModel.onPrivacyClick()
            }.invoke(this)


        if(config.storeConfig.enabled && promotedAppUiState!=null)
            // A delay of 3 becomes 3000 ms before the overlay appears.
            storeOverlay(
                // The config's delay is in seconds.
                delayMillis = (config.storeConfig.delay * 1000).toLong(),
                promotedApp=promotedAppUiState,
                ctaConfig = config.ctaConfig,
                onCtaClick = {viewModel.onClicked(AdElement.StoreOverlay)}
            ).invoke(this)



        // This is drawn last, so it sits on top; taps outside the button report EndCard.
        closeButton(
            config = uiState.effectiveCloseConfig,
            icon = uiState.effectiveCloseIcon,
            onOutsideClick={viewModel.onClicked(AdElement.EndCard)},
            onClick = {viewModel.onClose()}
        ).invoke(this)
    }
}
