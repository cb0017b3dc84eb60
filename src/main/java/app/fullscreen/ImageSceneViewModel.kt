/*
 * Holds the UI state of one image scene, built from the scene by SceneMapper, and updates it
 * through overrides of ScenePresenter's hooks; asset loading is inherited from ScenePresenter.
 */
package app.fullscreen

import ad.model.AdMediaHolder
import ad.model.AppCardScene
import ads.mapper.SceneMapper
import usecase.PrepareAssetsUseCase
import diagnostics.DiagnosticReporter
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class ImageSceneViewModel(
    imageScene: AppCardScene.ImageScene,
    prepareAssetsUseCase: PrepareAssetsUseCase,
    diagnosticReporter: DiagnosticReporter,
) : ScenePresenter(
    imageScene,
    prepareAssetsUseCase,
    diagnosticReporter,
) {

    private val mutableState =
        MutableStateFlow(imageScene.let(SceneMapper::toImageCardState))
    internal val uiState = mutableState.asStateFlow()

    override fun onAssetReady(asset: AdMediaHolder) {
        // Only an AssetLoadStateFromCache asset is kept; any other kind is stored as null.
        mutableState.update { s ->
            s.copy(asset = asset as? AdMediaHolder.AssetLoadStateFromCache)
        }
    }

    override fun showContent() {
        mutableState.update { s ->
            s.copy(
                effectiveCloseConfig = s.effectiveCloseConfig.copy(
                    clickableRatio = 1f,
                ),
            )
        }
    }

    override fun hideContent() {
        // Besides making the whole close area clickable as showContent does, this sets the close
        // delay to 0.
        mutableState.update { s ->
            s.copy(
                effectiveCloseConfig = s.effectiveCloseConfig.copy(
                    delay = 0,
                    clickableRatio = 1f,
                ),
            )
        }
    }

    override fun showFile(file: File) {
        // The icon file is set only when promoted-app state exists; otherwise that state stays
        // null.
        mutableState.update { current ->
            current.copy(
                promotedAppUiState = current.promotedAppUiState?.copy(
                    localIcon = file,
                ),
            )
        }
    }
}
