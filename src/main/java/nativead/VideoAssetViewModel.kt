/*
 * Video asset whose UI state holds viewability, mute, playback, buffering and seek position. Mute,
 * play and progress changes are forwarded to both the playback listener and the video measurement
 * controller. The first progress update past position 0 marks the asset Ready. Each such update
 * also tries to report an impression, which is recorded only once.
 */
package nativead

import ad.model.ContentItem.MediaItem
import ad.model.PlaybackProgress
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import mapping.toUiState
import repository.PlaybackListener
import state.AdState
import state.PlaybackState
import uistate.VideoAdState
import video.VideoMeasurementController
import visibility.VisibilityTracker

internal class VideoAssetViewModel(
    private val asset: MediaItem.Video,
    private val videoTracker: PlaybackListener,
    private val adMeasurementController: VideoMeasurementController,
    visibilityTracker: VisibilityTracker = VisibilityTracker()
) : AssetViewModel(
    asset = asset,
    visibilityTracker = visibilityTracker,
    adMeasurementController = adMeasurementController
) {

    private val mutableState = MutableStateFlow(asset.toUiState())
    val stateFlow: StateFlow<VideoAdState> = mutableState.asStateFlow()

    /**
     * Viewable needs more than half the view visible, which is separate from the base 0.01
     * threshold. For example, 0.3 counts as visible to the listener but is not viewable.
     */
    override fun onVisibilityChanged(visibility: Float) {
        super.onVisibilityChanged(visibility)
        mutableState.update {
            it.copy(viewable = visibility > 0.5f)
        }
    }

    fun setMuted(muted: Boolean) {
        mutableState.update {
            it.copy(muted = muted)
        }
        videoTracker.sendMuteEvents(muted)
        adMeasurementController.onMuteChanged(muted)
    }

    fun setPlaying(playing: Boolean) {
        mutableState.update {
            it.copy(playing = playing)
        }
        // The flag is inverted, so playing true sends pause events with false.
        videoTracker.sendPauseEvents(!playing)
        adMeasurementController.onPlayingChanged(playing)
    }

    fun onPlaybackStateChanged(playbackState: PlaybackState) {
        // Only a seek changes the position. Buffering is recomputed on every state, so any state
        // other than Buffering clears it.
        when (playbackState) {
            is PlaybackState.Seeked -> mutableState.update {
                it.copy(position = playbackState.position)
            }

            else -> {}
        }
        mutableState.update {
            it.copy(buffering = playbackState is PlaybackState.Buffering)
        }
    }

    fun onProgressUpdate(progress: PlaybackProgress) {
        // A progress update at position 0 leaves the rendering state alone but is still forwarded
        // to both trackers.
        if (progress.position > 0f) {
            setRenderingState(AdState.AdStateReady)
            reportImpression()
        }
        videoTracker.onProgress(progress)
        adMeasurementController.onProgressUpdate(progress)
    }

    fun markRendered() {
        setRenderingState(AdState.AdStateReady)
    }

    override fun onAttached() {
        super.onAttached()
        adMeasurementController.onMediaClicked()
    }

    override fun onDetached() {
        super.onDetached()
        // Runs after the base has stopped tracking and reported the asset as hidden.
        mutableState.update {
            it.copy(buffering = false, viewable = false)
        }
    }
}
