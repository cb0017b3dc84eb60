/*
 * Presents a video scene through a StateFlow of VideoCardState, seeded from SceneMapper, that
 * holds the close configuration, an optional promoted app icon and the cached asset. Playback
 * callbacks from the player go to an optional PlaybackListener and are dropped when there is none.
 * Completion closes the scene automatically, marked as auto-closed, once content has been shown or
 * when the scene config enables auto close. Mute, pause and progress are forwarded without
 * changing the UI state.
 */
package app.fullscreen

import ad.model.AdMediaHolder
import ad.model.AppCardScene
import ad.model.PlaybackProgress
import ads.mapper.SceneMapper
import app.cyderia.VideoCardState
import diagnostics.DiagnosticReporter
import state.PlaybackState
import repository.PlaybackListener
import usecase.PrepareAssetsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.io.File

class VideoScenePresenter(
    private val videoScene: AppCardScene.VideoScene,
    prepareAssetsUseCase: PrepareAssetsUseCase,
    diagnosticReporter: DiagnosticReporter,
    private val playbackListener: PlaybackListener?) : ScenePresenter(
    videoScene, prepareAssetsUseCase, diagnosticReporter) {
        private val _uiState = MutableStateFlow(SceneMapper.toVideoCardState(videoScene))
        val uiState: StateFlow<VideoCardState> = _uiState.asStateFlow()

        /**
         * Example: playback completes before any click or show call and autoCloseEnabled is false,
         * so the scene stays open.
         */
        private fun shouldCloseOnEnd(): Boolean = isShown || videoScene.config.autoCloseEnabled

        override fun showContent() {
            _uiState.update { currentState ->
                currentState.copy(
                    effectiveCloseConfig = currentState.effectiveCloseConfig.copy(
                        clickableRatio = 1f
                    )
                )
            }
        }

        override fun hideContent() {
            _uiState.update { currentState ->
                currentState.copy(
                    effectiveCloseConfig = currentState.effectiveCloseConfig.copy(
                        delay = 0,
                        clickableRatio = 1f
                    )
                )
            }
        }

        override fun showFile(file: File) {
            _uiState.update { current ->
                val fileSaved = current.promotedAppUiState?.copy(localIcon = file)
                current.copy(promotedAppUiState = fileSaved)
            }
        }

        override fun onAssetReady(asset: AdMediaHolder) {
            // A holder of any other type sets the state's asset to null.
            val asyncAsset = asset as? AdMediaHolder.AssetLoadStateFromCache
            _uiState.update { currentState ->
                currentState.copy(asset = asyncAsset)
            }
        }

    fun setMuted(mute: Boolean) {
        playbackListener?.sendMuteEvents(mute)
    }

    fun onStateChanged(state: PlaybackState) {
        // onClose(true) records the close as automatic in the diagnostic show event.
        if (state == PlaybackState.Completed && shouldCloseOnEnd()) {
            onClose(true)
        } else if (state is PlaybackState.Paused) {
            // Every state other than a closing completion or a pause is ignored here.
            playbackListener?.sendPauseEvents(true)
        }
    }

    fun onProgressChanged(progress: PlaybackProgress) {
        playbackListener?.onProgress(progress)
    }
}
