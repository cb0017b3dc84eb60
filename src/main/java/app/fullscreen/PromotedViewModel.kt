/*
 * Presents a promoted app card scene by keeping its UI model in a StateFlow, seeded from
 * SceneMapper at construction. The base presenter's hooks change only the close configuration or
 * the promoted app's local icon. ScenePresenter calls showContent at most once through its
 * show-once guard, and calls hideContent when an error is shown. Asset readiness leaves this state
 * as it is.
 */
package app.fullscreen

import ad.model.AdMediaHolder
import ad.model.AppCardScene
import ads.mapper.SceneMapper
import app.cyderia.PromotedAppCard
import diagnostics.DiagnosticReporter
import usecase.PrepareAssetsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.io.File

class PromotedViewModel(
    promotedAppCardScene: AppCardScene.PromotedAppCardSceneConfig,
    prepareAssetsUseCase: PrepareAssetsUseCase,
    diagnosticReporter: DiagnosticReporter
) : ScenePresenter(promotedAppCardScene, prepareAssetsUseCase, diagnosticReporter) {

    private val _uiState = MutableStateFlow(SceneMapper.toPromotedAppCard(promotedAppCardScene))
    val uiState: StateFlow<PromotedAppCard> = _uiState.asStateFlow()

    override fun showContent() {
        _uiState.update { currentState ->
            currentState.copy(
                effectiveCloseConfig = currentState.effectiveCloseConfig.copy(
                    clickableRatio = 1f
                )
            )
        }
    }


    /**
     * On an error the close control is usable at once, because the delay is reset to 0 along with
     * a full clickable ratio.
     */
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
        _uiState.update { currentState ->
            val fileSaved = currentState.promotedAppUiState.copy(localIcon = file)
            currentState.copy(promotedAppUiState = fileSaved)
        }
    }

    /**
     * Readiness changes nothing in this card's UI state; only the base presenter's AdState becomes
     * ready.
     */
    override fun onAssetReady(asset: AdMediaHolder) = Unit
}
