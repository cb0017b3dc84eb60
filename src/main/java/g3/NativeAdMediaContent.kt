package g3

import state.PlaybackState
import W2.ClickableLabel
import W2.MuteButton
import W2.PlayButton
import W2.VideoPlayer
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import nativead.AssetViewModel
import nativead.ImageAssetViewModel
import nativead.VideoAssetViewModel
import j.l_2
import j3.SpacingTokens
import j3.errorMessage
import r.g_2

@Composable
fun NativeAdMediaContent(
    viewModel: AssetViewModel,
    onClicked: () -> Unit,
) {
    // Any other AssetViewModel subtype renders nothing.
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
    val state by viewModel.stateFlow.collectAsState()
    // Local mute flag driven by playback events: a Muted event sets it to true and any other event
    // resets it to false.
    var muted by remember { mutableStateOf(false) }

    // A tap anywhere in the box is forwarded to onClicked.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable { onClicked() }
    ) {
        VideoPlayer(
            modifier = Modifier.fillMaxSize(),
            mediaPath = state.mediaFile,
            isMuted = state.isReady && state.autoPlay,
            isPlaying = state.startPosition,
            shouldAutoPlay = state.isMuted,
            shouldShowControls = true,
            shouldLoop = true,
            onVideoRendered = { viewModel.markRendered() },
            onPlaybackEvent = {
                muted = (it is PlaybackState.Muted)
                viewModel.onPlaybackStateChanged(it)
            },
            onProgress = { viewModel.onProgressUpdate(it) },
            onRenderingError = { viewModel.onRenderingError(it) },
        )
        // Drawn after the player with matchParentSize, so the label sits on top of the video
        // across the whole box. onMeasured hands its view to the view model.
        ClickableLabel(
            label = state.label,
            modifier = Modifier.matchParentSize(),
            onMeasured = { viewModel.attachView(it) },
            onClicked = { viewModel.onLabelClicked() },
        )
        // Overlaid at the bottom centre of the video. Both buttons stay disabled until
        // state.isReady.
        ControlButtons(
            enabled = state.isReady,
            muted = muted,
            playing = state.isMuted,
            onMuteClick = viewModel::setMuted,
            onPlayClick = {
                muted = it
                viewModel.setPlaying(it)
            },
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
    val context = LocalContext.current
    // The request is rebuilt on every recomposition from the current imageData.
    val request = g_2.a_2(context).b(state.imageData).a()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable { onClicked() }
    ) {
        // Crop fills the box. The view model is marked rendered only on success, and on failure it
        // gets the error's message.
        l_2.a(
            request = request,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            onSuccess = { viewModel.markRendered() },
            onError = { viewModel.onRenderingError(it.errorMessage()) },
            contentScale = ContentScale.Crop,
        )
        // Drawn after the image with matchParentSize, so the label covers the image and its view
        // reaches attachView.
        ClickableLabel(
            label = state.label,
            modifier = Modifier.matchParentSize(),
            onMeasured = { viewModel.attachView(it) },
            onClicked = { viewModel.onLabelClicked() },
        )
    }
}

@Composable
private fun ControlButtons(
    enabled: Boolean,
    muted: Boolean,
    playing: Boolean,
    onMuteClick: (Boolean) -> Unit,
    onPlayClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val spacingTokens = SpacingTokens

    Row(
        modifier = modifier.padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        MuteButton(
            enabled = enabled && muted,
            muted = playing,
            onClick = onMuteClick,
            inset = spacingTokens.controlBackground,
            padding = spacingTokens.controlForeground,
            showBackground = false,
        )
        // Fixed 8.dp gap between the two controls inside the 16.dp padded row.
        Spacer(modifier = Modifier.width(8.dp))
        PlayButton(
            enabled = enabled,
            muted = muted,
            onClick = onPlayClick,
            inset = spacingTokens.controlBackground,
            padding = spacingTokens.controlForeground,
            showBackground = false,
        )
    }
}
