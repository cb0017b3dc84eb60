/*
 * Plays a local video file in a VideoView and reports first frame, state changes, progress and
 * errors through callbacks. The init block sets configurePlayer as the prepared listener and then
 * sets the path. Until the player is prepared, mute and seekTo only store their values, and
 * configurePlayer applies them. play reports Playing and starts a coroutine that polls progress on
 * scope. pause and release cancel that coroutine, and release also frees the player.
 */
package app.video

import ad.model.PlaybackProgress
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.widget.VideoView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import state.PlaybackState

class VideoPlayerView(
    context: Context,
    private val file: File,
    private val autoPlay: Boolean = false,
    private val cropToFill: Boolean = false,
    private val onFirstFrameRendered: () -> Unit,
    private val onPlayerStateChanged: (PlaybackState) -> Unit,
    private val onProgress: ((PlaybackProgress) -> Unit)? = null,
    private val onError: (String?) -> Unit,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) : VideoView(context) {

    /**
     * Holds null until preparation and after release; most methods do nothing while it is null.
     */
    private var mediaPlayer: MediaPlayer? = null

    private var progressJob: Job? = null

    /**
     * Defaults to true, so the video starts silent. Volume 0 or 1 is applied to both channels.
     */
    var mute: Boolean = true
        set(value) {
            field = value
            val volume = if (value) 0f else 1f
            mediaPlayer?.setVolume(volume, volume)
        }

    /**
     * The last requested position in milliseconds, which configurePlayer replays.
     */
    private var seekPosition: Int = 0

    private fun configurePlayer(mediaPlayer: MediaPlayer) {
        mediaPlayer.setVideoScalingMode(
            if (cropToFill) {
                MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            } else {
                MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT
            },
        )
        mediaPlayer.setOnInfoListener { _, what, _ ->
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                onFirstFrameRendered()
                // Returning true marks the first-frame event as handled; other info events return
                // false.
                true
            } else {
                false
            }
        }
        // Returning true marks the error as handled, so MediaPlayer does not follow it with a
        // completion callback; onError reports it instead.
        mediaPlayer.setOnErrorListener { _, what, extra ->
            onError("VideoError $what/$extra")
            true
        }
        // With autoPlay the video restarts after each end, so Completed is reported once per loop.
        mediaPlayer.setOnCompletionListener {
            reportEnded()
            if (autoPlay) {
                play()
            }
        }
        this.mediaPlayer = mediaPlayer
        // Apply the position and volume stored before the player was prepared.
        seekTo(seekPosition)

        // Assigning the field to itself runs the setter again against the new player.
        mute = mute
    }

    private fun startProgressJob() {
        progressJob?.cancel()
        // Without a progress callback, no polling runs.
        if (onProgress == null) return

        // Polls the playback position; faster until playback has actually started.
        progressJob = scope.launch {
            while (true) {
                val position = getPlaybackPosition()
                // After release the position is 0 and nothing is reported.
                if (mediaPlayer != null) {
                    onProgress.invoke(
                        PlaybackProgress(position, getPlaybackDuration()),
                    )
                }
                delay(
                    if (position > 0) {
                        500L
                    } else {
                        200L
                    },
                )
            }
        }
    }

    private fun cancelProgressJob() {
        progressJob?.cancel()
        progressJob = null
    }

    private fun reportEnded() {
        // After release, neither the end nor Completed is reported.
        if (mediaPlayer == null) return

        val duration = getPlaybackDuration()
        // Progress is reported as full at the end, for example duration 30000 gives
        // PlaybackProgress(30000, 30000).
        onProgress?.invoke(PlaybackProgress(duration, duration))
        onPlayerStateChanged(PlaybackState.Completed)
    }

    fun getPlaybackPosition(): Long {
        // MediaPlayer getters throw IllegalStateException in some states, so a failure and a
        // missing player both give 0.
        return runCatching { mediaPlayer?.currentPosition?.toLong() ?: 0 }.getOrNull() ?: 0
    }

    fun getPlaybackDuration(): Long {
        return runCatching { mediaPlayer?.duration?.toLong() ?: 0 }.getOrNull() ?: 0
    }

    init {
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // AUDIOFOCUS_NONE makes VideoView request no audio focus, which is supported on
                // API 26 and later.
                setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
            }
            // The prepared listener is set before the path so that preparation reaches
            // configurePlayer.
            setOnPreparedListener(::configurePlayer)
            setVideoPath(file.absolutePath)
        }.onFailure {
            onError("VideoError")
        }
    }

    fun play() {
        runCatching {
            // Before preparation, VideoView's start makes the video play once it is prepared.
            mediaPlayer?.let { player ->
                if (!player.isPlaying) {
                    player.start()
                }
            } ?: start()
            // Playing is reported even if the player was already playing. A thrown exception skips
            // the report and the polling.
            onPlayerStateChanged(PlaybackState.Playing)
            startProgressJob()
        }
    }

    fun release() {
        runCatching {
            // Polling stops first so that it never queries a player that is being released.
            // Setting the player to null afterwards makes later calls do nothing.
            cancelProgressJob()
            stopPlayback()
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    override fun pause() {
        runCatching {
            mediaPlayer?.apply {
                if (isPlaying) {
                    // Inside apply this call resolves to MediaPlayer.pause, not the view's
                    // override, so there is no recursion. Paused carries the position at the
                    // moment of pausing.
                    pause()
                    onPlayerStateChanged(
                        PlaybackState.Paused(getPlaybackPosition()),
                    )
                    cancelProgressJob()
                }
            }
        }
    }

    override fun seekTo(msec: Int) {
        runCatching {
            // The position is always stored and is forwarded only once a player exists.
            seekPosition = msec
            mediaPlayer?.seekTo(msec)
        }
    }
}
