/*
 * Shows a video file inside a Compose layout by wrapping one VideoPlayerView that is built once
 * and kept across recompositions. Separate effects send changes in seek position, mute and play
 * state to that view, and lifecycle callbacks pause it in the background, reapply the requested
 * play state on return, and pause and release it on dispose.
 */
package app.ui.overlay

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import ad.model.PlaybackProgress
import app.lifecycle.ObserveLifecycle
import app.video.VideoPlayerView
import java.io.File
import state.PlaybackState

@Composable
fun VideoPlayer(
    modifier: Modifier = Modifier,
    file: File,
    isPlaying: Boolean,
    seekPosition: Long,
    muted: Boolean,
    autoPlay:Boolean = false,
    initiallyMuted:Boolean = false,
    onFirstFrameRendered: () -> Unit,
    onPlayerStateChanged: (PlaybackState) -> Unit,
    onProgress: ((PlaybackProgress) -> Unit)? = null,
    onError: (String?) -> Unit,
) {
    val context = LocalContext.current
    // remember has no keys, so the file, autoPlay and callbacks given on first composition stay in
    // use even if later calls pass different ones.
    val player = remember {
        VideoPlayerView(
            context,
            file,
            autoPlay = autoPlay,
            onFirstFrameRendered = onFirstFrameRendered,
            onPlayerStateChanged = onPlayerStateChanged,
            onProgress = onProgress,
            onError = onError
        ).apply {
            mute = initiallyMuted
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
    }

    // Each effect runs once on first composition and again whenever its key changes, so the
    // initial values are applied at once.
    LaunchedEffect(seekPosition) {
        player.seekTo(seekPosition.toInt())
    }

    LaunchedEffect(muted) {
        player.mute = muted
    }

    LaunchedEffect(isPlaying) {
        if (isPlaying) {
            player.play()
        } else {
            player.pause()
        }
    }

    // On resume, playback resumes only if isPlaying asks for it; the latest value is read.
    val playing by rememberUpdatedState(isPlaying)
    ObserveLifecycle(
        onForeground = { applyPlayback(playing,player) },
        onBackground = { pausePlayer(player) },
        onDispose = { disposePlayer(player)})

    // The factory hands back the remembered view instead of making a new one, so the view on
    // screen is the one the effects control.
    AndroidView(
        modifier = modifier,
        factory = {returnPlayer(player,it)},
    )
}

private fun disposePlayer(player: VideoPlayerView){
    // Playback is paused first, then the player's resources are released.
    player.pause()
    player.release()
}

private fun returnPlayer(player: VideoPlayerView,context: Context):VideoPlayerView{
    return player
}

private fun applyPlayback(isPlaying:Boolean,player: VideoPlayerView){
    if (isPlaying) {
        player.play()
    } else {
        player.pause()
    }
}

private fun pausePlayer(player: VideoPlayerView){
    player.pause()
}
