/*
 * Renders the media area of a native ad by choosing a video or image composable from the asset
 * view model's runtime type. Both paths collect the view model's stateFlow as Compose state. Each
 * fills its parent with a Box that calls onClicked on click. Each reports the first successful
 * render, errors and the measured label back to the view model. The video path also overlays mute
 * and play controls whose clicks go straight to setMuted and setPlaying, and it forwards player
 * state changes and progress to the view model.
 */
package g3

import app.ui.overlay.MuteButton
import app.ui.overlay.PlayButton
import app.ui.overlay.VideoPlayer
import coil.compose.AsyncImage
import coil.request.ImageRequest
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import design.SpacingTokens
import nativead.AssetViewModel
import nativead.ImageAssetViewModel
import nativead.VideoAssetViewModel

@Composable
internal fun NativeAdMediaContent(
    viewModel: AssetViewModel,
    onClicked: () -> Unit,
) {
    // An AssetViewModel that is neither a video nor an image asset falls through this statement,
    // and nothing is drawn.
    when (viewModel) {
        is VideoAssetViewModel -> VideoContent(viewModel, onClicked)
        is ImageAssetViewModel -> ImageContent(viewModel, onClicked)
    }
}

@Composable
private fun VideoContent(
    viewModel: VideoAssetViewModel,
    onClicked: () -> Unit,
) {
    // collectAsState starts from the StateFlow's current value, and each new emission recomposes
    // this function.
    val state by viewModel.stateFlow.collectAsState()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable { onClicked() }
    ) {
        // autoPlay is true, but isPlaying still gates playback: with viewable=false and
        // playing=true the player is told not to play. A null error message reaches
        // onRenderingError as an empty string.
        VideoPlayer(
            modifier = Modifier.fillMaxSize(),
            file = state.mediaFile,
            // Plays while over half of it is on screen, unless paused; loops.
            isPlaying = state.viewable && state.playing,
            seekPosition = state.position,
            muted = state.muted,
            autoPlay = true,
            initiallyMuted = state.muted,
            onFirstFrameRendered = { viewModel.markRendered() },
            onPlayerStateChanged = { viewModel.onPlaybackStateChanged(it) },
            onProgress = { viewModel.onProgressUpdate(it) },
            onError = { viewModel.onRenderingError(it.orEmpty()) },
        )
        // Box draws its children in order, so the label lies over the player while the controls,
        // added after it, lie over the label.
        ClickableLabel(
            label = state.label,
            modifier = Modifier.matchParentSize(),
            onMeasured = { viewModel.bindView(it) },
            onClicked = onClicked,
        )
        // Overlaid at the bottom centre of the video. Both buttons stay disabled until the video
        // is viewable.
        ControlButtons(
            enabled = state.viewable,
            muted = state.muted,
            playing = state.playing,
            onMuteClick = viewModel::setMuted,
            onPlayClick = viewModel::setPlaying,
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }
}

@Composable
private fun ImageContent(
    viewModel: ImageAssetViewModel,
    onClicked: () -> Unit,
) {
    val state by viewModel.stateFlow.collectAsState()
    // LocalContext.current is read during composition because ImageRequest.Builder needs a
    // Context.
    val context = LocalContext.current
    // A new request is built on every recomposition from the current state.imageData.
    val request = ImageRequest.Builder(context).data(state.imageData).build()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable { onClicked() }
    ) {
        // ContentScale.Crop fills the whole box and keeps the aspect ratio, cutting off any
        // overflow. A throwable without a message is reported as an empty string.
        AsyncImage(
            model = request,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            onSuccess = { viewModel.markRendered() },
            onError = { viewModel.onRenderingError(it.result.throwable.message.orEmpty()) },
            contentScale = ContentScale.Crop,
        )
        // Drawn after the image with matchParentSize, so the label covers the image and its view
        // reaches bindView.
        ClickableLabel(
            label = state.label,
            modifier = Modifier.matchParentSize(),
            onMeasured = { viewModel.bindView(it) },
            onClicked = onClicked,
        )
    }
}

/**
 * The controls are stateless: they display the flags they are given and pass the requested new
 * value to the callbacks.
 */
@Composable
private fun ControlButtons(
    enabled: Boolean,
    muted: Boolean,
    playing: Boolean,
    onMuteClick: (Boolean) -> Unit,
    onPlayClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The 16dp padding is added after the caller's modifier, so the caller's alignment positions
    // the padded row.
    Row(
        modifier = modifier.padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        MuteButton(
            enabled = enabled,
            isMuted = muted,
            onMuteChange = onMuteClick,
            size = DpSize(32.dp, 32.dp),
            tint = Color(SpacingTokens.controlForeground),
        )
        Spacer(modifier = Modifier.width(8.dp))
        // enabled is passed as both clickable and enabled, so one flag controls both the input and
        // the disabledColor styling.
        PlayButton(
            clickable = enabled,
            playing = playing,
            onPlayStateChange = onPlayClick,
            color = SpacingTokens.controlForeground,
            disabledColor = SpacingTokens.controlBackground,
            enabled = enabled,
        )
    }
}
