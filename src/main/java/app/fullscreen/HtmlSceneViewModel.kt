/*
 * Presents one HTML scene: it prepares the scene's asset, loads the page into the prepared HTML
 * view model, and reflects progress in a state flow built from the scene by SceneMapper.
 * loadAssets hands a completed asset to loadAsset. loadAsset wires page commands and loads a
 * cached file or inline HTML unless the asset is preloaded. Page commands feed the base
 * presenter's click and close handling.
 */
package app.fullscreen

import ad.model.AdMediaHolder
import ad.model.AdMediaHolder.AssetLoadStateCompleted
import ad.model.AppCardScene
import android.app.Activity
import ads.mapper.SceneMapper
import ads.AdElement
import ads.mraid.AdHtmlViewModel
import ads.mraid.MraidCommand
import ads.mraid.UrlType
import usecase.PrepareAssetsUseCase
import diagnostics.DiagnosticReporter
import errors.AdErrorCode
import errors.AdException
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import logging.Logger

private const val TAG = "FullscreenHtmlSceneViewModel"

internal class HtmlSceneViewModel(
    private val htmlScene: AppCardScene.HtmlScene,
    prepareAssetsUseCase: PrepareAssetsUseCase,
    diagnosticReporter: DiagnosticReporter,
) : ScenePresenter(
    htmlScene,
    prepareAssetsUseCase,
    diagnosticReporter,
) {

    private var preparedAsset: AdHtmlViewModel? = null

    private val mutableState =
        MutableStateFlow(htmlScene.let(SceneMapper::toHtmlCardState))
    internal val uiState = mutableState.asStateFlow()

    override suspend fun loadAssets(activity: Activity) {
        // Shows the loading card before preparing assets; it is hidden once loading ends or fails.
        updateLoadingCard(show = true)

        // A failed preparation is reported as AssetDownloadError. A successful result that is not
        // AssetLoadStateCompleted only hides the loading card and loads nothing.
        prepareAssets.prepare(activity, htmlScene)
            .onFailure {
                Logger.error(TAG, it)
                showError(AdException(AdErrorCode.AssetDownloadError))
                updateLoadingCard(show = false)
            }.onSuccess {
                if (it is AssetLoadStateCompleted) {
                    loadAsset(activity, it)
                } else {
                    updateLoadingCard(show = false)
                }
            }
    }

    override fun onAssetReady(asset: AdMediaHolder) {
        // Any asset other than AssetLoadStateCompleted is stored as null.
        mutableState.update { s ->
            s.copy(asset = asset as? AdMediaHolder.AssetLoadStateCompleted)
        }
    }

    private suspend fun loadAsset(activity: Activity, asset: AssetLoadStateCompleted) {
        val viewModel = asset.viewModel
        // Kept before loading starts so destroy can release it even when loading fails.
        preparedAsset = viewModel
        // Set before the page loads so commands sent during loading are handled.
        viewModel.setCommandListener(::onCommand)

        // A preloaded asset skips loading and goes straight to onAssetLoaded and onContentLoaded.
        val result = if (asset.isPreloaded) {
            Result.success(Unit)
        } else {
            when (asset) {
                is AssetLoadStateCompleted.AssetLoadStateCached -> {
                    val file = asset.cachedFile.file
                    viewModel.loadFile(activity, file)
                }

                is AssetLoadStateCompleted.AssetLoadStateInline -> viewModel.loadHtml(activity, asset.html)
            }
        }

        result.onSuccess {
            onAssetLoaded(asset)
            viewModel.onContentLoaded()
        }.onFailure {
            // A load failure reports AssetPreloadError. The loading card is hidden below in both
            // cases.
            showError(AdException(AdErrorCode.AssetPreloadError))
        }

        updateLoadingCard(show = false)
    }

    /**
     * The page's open reports a click on the scene (its click-through is opened); close ends the
     * scene.
     */
    private fun onCommand(command: MraidCommand) {
        // An Open without a clicked element counts as a MainMedia click, and it is external only
        // for EXTERNAL_REDIRECTION. All other commands are ignored.
        when (command) {
            is MraidCommand.Open -> onClicked(
                element = command.clickedElement ?: AdElement.MainMedia,
                external = command.eventType == UrlType.EXTERNAL_REDIRECTION,
            )
            is MraidCommand.Close -> onClose()
            else -> Unit
        }
    }

    // The loading card is hidden only after a short delay.
    private suspend fun updateLoadingCard(show: Boolean) {
        // With the loading card disabled, both showing and hiding return at once, so no delay is
        // spent.
        if (htmlScene.config.loadingCardEnabled.not()) {
            return
        }

        if (show.not()) {
            // This suspends the caller, so loadAssets returns only after the 600 ms wait.
            delay(600L)
        }

        mutableState.update { s ->
            s.copy(showLoadingCard = show)
        }
    }

    override fun destroy() {
        // Null when loadAsset never ran, in which case only the base cleanup happens.
        preparedAsset?.destroy()
        super.destroy()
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
        // Unlike showContent, this also sets the close delay to 0 besides making the whole close
        // area clickable.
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
        // If there is no promoted-app state, the update leaves it null and the file is dropped.
        mutableState.update { current ->
            current.copy(
                promotedAppUiState = current.promotedAppUiState?.copy(
                    localIcon = file,
                ),
            )
        }
    }
}
