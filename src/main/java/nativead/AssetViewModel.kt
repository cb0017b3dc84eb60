/*
 * Tracks one media asset's measurement session, on-screen visibility and rendering state, and
 * tells a listener about visibility changes and a single impression. Construction starts
 * measurement at once, before any view is bound. bindView then hands the view to both the
 * measurement controller and the visibility tracker, whose callbacks come back through
 * onVisibilityChanged. Subclasses mark the asset ready or failed and call reportImpression.
 * destroy stops the tracker and then the controller.
 */
package nativead

import ad.model.ContentItem.MediaItem
import ad.model.identifier
import android.view.View
import errors.AdErrorCode
import errors.AdException
import lifecycle.Destroyable
import state.AdState
import tracking.AdMeasurementController
import visibility.VisibilityTracker

internal abstract class AssetViewModel(
    private val visibilityTracker: VisibilityTracker,
    private val adMeasurementController: AdMeasurementController,
    private val asset: MediaItem
) : Destroyable {

    /**
     * Never reset, so each instance records at most one impression.
     */
    private var impressionReported = false
    private var visible = false
    private var listener: RenderingStateListener? = null
    /**
     * Starts as NotReady. It must be Ready before an impression counts, and it is sent to the
     * listener with every visibility flip.
     */
    private var renderingState: AdState = AdState.AdStateNotReady

    init {
        startMeasurement()
    }

    /**
     * The asset is registered and its session started under the same identifier before the
     * controller itself is started.
     */
    private fun startMeasurement() {
        adMeasurementController.run {
            asset.identifier.also { id ->
                registerAsset(id)
                startSession(id)
            }
            start()
        }
    }

    protected open fun onVisibilityChanged(visibility: Float) {
        // The threshold is strict: a fraction of 0.01 counts as hidden, and 0.02 counts as
        // visible.
        updateVisibility(visibility > 0.01f)
    }

    fun setListener(listener: RenderingStateListener) {
        this.listener = listener
    }

    protected fun setRenderingState(renderingState: AdState) {
        this.renderingState = renderingState
    }

    override fun destroy() {
        // If the tracker's destroy throws, stop() is skipped and the exception is swallowed.
        runCatching {
            visibilityTracker.destroy()
            adMeasurementController.stop()
        }
    }

    protected fun reportImpression() {
        // A call made while the state is not Ready leaves the flag false, so a later call can
        // still record the impression.
        if (impressionReported.not() && renderingState is AdState.AdStateReady) {
            impressionReported = true
            listener?.onImpression()
            adMeasurementController.run {
                recordImpression()
            }
        }
    }

    open fun onAttached() {
    }

    open fun onRenderingError(error: String) {
        renderingState = AdState.AdStateFailed(
            AdException(
                errorCode = AdErrorCode.AssetRenderingError,
                message = error
            )
        )
    }

    fun bindView(view: View) {
        adMeasurementController.attachView(view)
        visibilityTracker.track(view, ::onVisibilityChanged)
    }

    open fun onDetached() {
        // Forcing visibility off means a listener that last heard "visible" now gets a hidden
        // notification.
        visibilityTracker.stopTracking()
        updateVisibility(false)
    }

    private fun updateVisibility(newVisible: Boolean) {
        // Only transitions are reported, so repeated callbacks with the same visibility are
        // dropped.
        if (newVisible != visible) {
            visible = newVisible
            listener?.onRenderingStateChanged(visible, renderingState)
        }
    }
}
