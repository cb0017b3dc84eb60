/*
 * Image asset whose UI state is built from the asset and exposed as a read-only flow. Every
 * visible callback tries to report an impression, and it is recorded only once markRendered has
 * set the state to Ready. A rendering error marks the asset failed and writes the asset's url back
 * into the image state.
 */
package nativead

import ad.model.ContentItem.MediaItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import mapping.toUiState
import state.AdState
import tracking.AdMeasurementController
import uistate.ImageState
import visibility.VisibilityTracker

internal class ImageAssetViewModel(
    private val asset: MediaItem.Image,
    adMeasurementController: AdMeasurementController,
    visibilityTracker: VisibilityTracker = VisibilityTracker()
) : AssetViewModel(
    asset = asset,
    visibilityTracker = visibilityTracker,
    adMeasurementController = adMeasurementController,
) {

    private val mutableState = MutableStateFlow(asset.toUiState())
    val stateFlow: StateFlow<ImageState> = mutableState.asStateFlow()

    override fun onVisibilityChanged(visibility: Float) {
        super.onVisibilityChanged(visibility)
        // Uses the same 0.01 threshold as the base visibility check, so the impression is tried on
        // each callback that counts as visible.
        if (visibility > 0.01f) {
            reportImpression()
        }
    }

    fun markRendered() {
        setRenderingState(AdState.AdStateReady)
    }

    override fun onRenderingError(error: String) {
        super.onRenderingError(error)
        // Runs after the base class has already set the Failed state.
        mutableState.update {
            it.copy(url = asset.url)
        }
    }
}
