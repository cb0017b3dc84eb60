/*
 * Runs one fullscreen ad as an ordered list of scene presenters and turns their callbacks into UI
 * state and interaction events. start makes this controller every presenter's listener and loads
 * their assets in parallel coroutines. showFullscreen opens a diagnostic session and launches the
 * activity. Finishing a scene advances to the next ready scene and closes the ad when none remain.
 * Closing settles the shared report once and emits Dismiss.
 */
package app.fullscreen

import ad.model.AppCardScene
import ad.model.ClickData
import ad.model.ClickThrough
import ad.model.CloseOrigin
import ad.model.FullscreenAdEntity
import ad.model.AdInteraction
import android.app.Activity
import app.scene.listener.DiagnosticEventBuilder
import app.cyderia.OverlayMode
import app.cyderia.FullscreenAdUiState
import app.cyderia.toOverlayMode
import lifecycle.Destroyable
import state.AdState
import diagnostics.DiagnosticReporter
import errors.AdErrorCode
import errors.AdException
import io.adn.sdk.internal.ui.fullscreen.FullscreenAdActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.ExternalLinkNavigator
import tracking.AdTracker

internal class AdSceneController(
    private val ad: FullscreenAdEntity,
    sceneViewModels: List<ScenePresenter>,
    private val linkNavigator: ExternalLinkNavigator,
    private val diagnosticReporter: DiagnosticReporter,
    private val adTracker: AdTracker,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) : SceneEventListener, Destroyable {
    private val scenes = sceneViewModels
    /**
     * Guards complete so the report is settled and Dismiss is emitted at most once, whichever of
     * user close or system dismissal comes first.
     */
    private var finished = false
    private val report = DiagnosticEventBuilder.AdShowEvent()
    /**
     * Keyed by scene index, so repeated errors from one scene count once in the failure check in
     * complete.
     */
    private val sceneErrors = hashMapOf<Int, AdException>()
    /**
     * Created with no replay or buffer, so an event emitted while nobody collects events is
     * dropped.
     */
    private val mutableEvents = MutableSharedFlow<AdInteraction>()
    val events: SharedFlow<AdInteraction> = mutableEvents
    private val mutableState = MutableStateFlow(FullscreenAdUiState())
    internal val state: StateFlow<FullscreenAdUiState> = mutableState.asStateFlow()

    override fun openPrivacyPolicy() {
        linkNavigator.open("https://www.adsdk.example/privacy")
    }

    override fun onSceneShown(scene: AppCardScene) {
        if (adTracker.trackImpression(ad.impressionTrackers)) {
            emitEvent(AdInteraction.Impression)
        }
    }

    override fun onSceneFinished(scene: AppCardScene) {
        // Relies on each scene's index matching its position in scenes. Example: scenes 0 and 2
        // are ready and scene 1 is not. Finishing scene 0 logs a skip for scene 1, recurses, and
        // shows scene 2. If scene 2 were not ready either, index 3 would be past the end and the
        // ad would complete with CloseOrigin.User.
        val nextSceneViewModel = scenes.getOrNull(scene.index + 1)
        if (nextSceneViewModel == null) {
            complete(CloseOrigin.User)
            return
        }

        val state = nextSceneViewModel.state
        if (state == AdState.AdStateReady) {
            updateProgress(nextSceneViewModel)
        } else {
            diagnosticReporter.logEvent(
                DiagnosticEventBuilder.SceneSkippedEvent(nextSceneViewModel.scene, state)
            )

            // Skip scenes that are not ready and move on to the next one.
            onSceneFinished(nextSceneViewModel.scene)
        }
    }

    override fun onSceneClick(scene: AppCardScene, clickData: ClickData) {
        handleClick(scene.link, clickData)
        // Every presenter after the clicked one is shown, not only the next one.
        showSubsequentScenes(scene.index)
    }

    override fun onSceneError(scene: AppCardScene, exception: AdException) {
        sceneErrors[scene.index] = exception
    }

    fun start(activity: Activity) {
        for (scene in scenes) {
            scene.setListener(this)
            scope.launch {
                scene.loadAssets(activity)
            }
        }

        // Only the first scene's start time is recorded here. Later scenes record theirs in
        // updateProgress when they become active.
        scenes.firstOrNull()
            ?.recordStartTime()
    }

    fun dismissBySystem() = complete(CloseOrigin.System)

    fun showFullscreen(activity: Activity) {
        diagnosticReporter.newSession()
        diagnosticReporter.startEvent(report)

        scope.launch {
            FullscreenAdActivity.show(activity, this@AdSceneController)
        }
    }

    fun getScenes(): List<ScenePresenter> = scenes

    private fun updateProgress(presenter: ScenePresenter) {
        presenter.recordStartTime()
        val scene = presenter.scene

        val sceneOverlayMode = scene.config.displayMode
            .toOverlayMode()

        // Example: a scene at index 2 whose display mode maps to None sets activeSceneIndex to 2
        // and leaves the overlay fields unchanged. Any other mode sets overlaySceneIndex to 2
        // along with that mode, and the active scene stays as it was.
        mutableState.update { current ->
            when (sceneOverlayMode) {
                OverlayMode.None -> current.copy(
                    activeSceneIndex = scene.index,
                )

                else -> current.copy(
                    overlaySceneIndex = scene.index,
                    overlayMode = sceneOverlayMode,
                )
            }
        }
    }

    private fun handleClick(
        clickThrough: ClickThrough,
        clickData: ClickData,
    ) {
        adTracker.trackClick(clickThrough, clickData)
        clickThrough.url?.let(linkNavigator::open)
        emitEvent(AdInteraction.ClickThrough)
    }

    private fun showSubsequentScenes(index: Int) {
        for ((i, scene) in scenes.withIndex()) {
            if (i > index) {
                scene.show()
            }
        }
    }

    private fun complete(origin: CloseOrigin) {
        if (finished) {
            return
        }
        finished = true

        report.recordCloseOrigin(origin)
        // The ad counts as failed only when every scene reported an error.
        if (sceneErrors.size < ad.scenes.size) {
            // Example: the ad has three scenes and errors were recorded for two of them, so 2 < 3
            // and the event completes normally. Errors from all three fail it with
            // AdRenderingError.
            diagnosticReporter.completeEvent(report)
        } else {
            val exception = AdException(AdErrorCode.AdRenderingError)
            diagnosticReporter.failEvent(report, exception)
        }

        emitEvent(AdInteraction.Dismiss(origin))
    }

    /**
     * Emitting in a launched coroutine keeps callers non-suspending. Once destroy has cancelled
     * the scope, these launches never run, so events after destroy are lost.
     */
    private fun emitEvent(event: AdInteraction) = scope.launch {
        mutableEvents.emit(event)
    }

    override fun destroy() {
        scenes.forEach(ScenePresenter::destroy)
        scope.cancel()
    }
}
