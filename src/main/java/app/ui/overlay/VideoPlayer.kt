package app.ui.overlay

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.lifecycle.observeLifecycle
import app.video.VideoPlayerView
import java.io.File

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
    onPlayerStateChanged: (Boolean) -> Unit,
    onProgress: ((Boolean) -> Unit)? = null,
    onError: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    // Created once and never re-keyed, so later changes to file, autoPlay, initiallyMuted or the
    // callbacks do not reach the player.
    val player = remember {
        VideoPlayerView(
            context,
            file,
            autoPlay = autoPlay,
            initiallyMuted = initiallyMuted,
            onFirstFrameRendered = onFirstFrameRendered,
            onPlayerStateChanged = onPlayerStateChanged,
            onProgress = onProgress,
            onError = onError
        ).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
    }

    // Each effect also runs on first composition, so the initial seek, mute and play state are
    // applied.
    LaunchedEffect(seekPosition) {
        // toInt keeps only the low 32 bits, so positions above Int.MAX_VALUE wrap.
        player.seekTo(seekPosition.toInt())
    }

    LaunchedEffect(muted) {
        player.setMute(muted)
    }

    LaunchedEffect(isPlaying) {
        if (isPlaying) {
            player.play()
        } else {
            player.pause()
        }
    }

    // On start, playback resumes only if isPlaying asks for it.
    observeLifecycle(
        start = { applyPlayback(isPlaying,player) },
        stop = { pausePlayer(player) },
        destroy = { disposePlayer(player)})

    // The factory returns the remembered view and ignores the given context.
    AndroidView(
        modifier = modifier,
        factory = {returnPlayer(player,it)},
    )
}

private fun disposePlayer(player: VideoPlayerView){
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
