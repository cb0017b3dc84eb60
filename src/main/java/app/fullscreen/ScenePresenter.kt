/*
 * Shared base for fullscreen scene presenters. It tracks whether content was shown, the display
 * start time and an AdState that starts as not ready, and it forwards user and lifecycle events to
 * an optional SceneEventListener and to a DiagnosticReporter. loadAssets checks the scene and
 * prepares its assets, then either marks the scene ready and calls onAssetReady or records a
 * failure through showError. Subclasses decide how content is shown, hidden and given a file.
 * Click data carries the time set by recordStartTime, or null if that was never called.
 */
package app.fullscreen

import ad.mapping.AdSize
import ad.model.AdMapper
import ad.model.AdMediaHolder
import ad.model.AppCardScene
import ads.AdElement
import ads.mapper.SceneMapper
import app.scene.listener.DiagnosticEventBuilder
import diagnostics.DiagnosticReporter
import errors.AdErrorCode
import errors.AdException
import state.AdState
import usecase.PrepareAssetsUseCase
import logging.Logger
import lifecycle.Destroyable
import android.app.Activity
import java.io.File

/**
 * Базовый ViewModel для сцен (AppCardScene и VideoScene).
 *
 */
abstract class ScenePresenter(
    val scene: AppCardScene,
    protected val prepareAssets: PrepareAssetsUseCase,
    private val diagnosticReporter: DiagnosticReporter) : Destroyable {
    /**
     * Set once by showOnce and never cleared, even by destroy, so showContent runs at most once
     * per presenter.
     */
    private var shown = false
    private var listener: SceneEventListener? = null
    private var startTimeMillis: Long? = null
    private var sceneState: AdState = AdState.AdStateNotReady
    val state: AdState get() = sceneState

    private val showEvent = DiagnosticEventBuilder.SceneShowEvent(scene)
    private val clickEvent = DiagnosticEventBuilder.AdClickEvent(scene)


    protected val isShown get() = shown

    /**
     * A click also counts as showing. The listener is notified first, then showOnce runs, and only
     * then is the click recorded and reported.
     */
    fun onClicked(element: AdElement, size: AdSize? = null, external: Boolean = true) {
        val clickData = SceneMapper.buildClickData(
            configId = scene.id,
            adType = AdMapper.toTypeName(scene),
            element = element,
            adsViewSize = size,
            isExternalAppEnabled = external,
            timestampDisplayed = startTimeMillis)
        listener?.onClick(scene, clickData)
        showOnce()
        clickEvent.recordElement(element)
        diagnosticReporter.reportClick(clickEvent)
    }

    fun onClose(autoClosed: Boolean = false) {
        showEvent.setAutoClosed(autoClosed)
        // Only a ready or a failed scene produces a result event; closing in any other state
        // reports nothing.
        when (val current = sceneState) {
            is AdState.AdStateFailed -> diagnosticReporter.reportFailure(showEvent, current.error)
            AdState.AdStateReady -> diagnosticReporter.reportSuccess(showEvent)
            else -> Unit
        }
        listener?.onClose(scene)
        // The listener is dropped after onClose, so later calls such as onContentDrawn or onError reach
        // no one.
        listener = null
    }

    fun onContentDrawn() {
        listener?.onContentDrawn(scene)
    }

    /**
     * The failure is stored before hideContent, so a later onClose reports it, even if the scene
     * was ready earlier.
     */
    fun showError(error: AdException) {
        sceneState = AdState.AdStateFailed(error)
        hideContent()
        listener?.onError(scene, error)
    }

    fun showErrorMessage(error: String) = showError(
        AdException(AdErrorCode.AssetRenderingError, error))

    /**
     * The state is set to ready before the subclass hook runs, so onAssetReady already sees a
     * ready state.
     */
    protected fun onAssetLoaded(asset: AdMediaHolder) {
        sceneState = AdState.AdStateReady
        onAssetReady(asset)
    }

    fun show() = showOnce()
    fun onPrivacyClick() {
        listener?.onPrivacyClick()
    }

    fun recordStartTime() {
        startTimeMillis = System.currentTimeMillis()
        diagnosticReporter.reportStart(showEvent)
    }

    fun setListener(listener: SceneEventListener) {
        this.listener = listener
    }

    private fun showOnce() {
        if (shown) return
        shown = true
        showContent()
    }

    abstract fun showContent()
    abstract fun hideContent()
    abstract fun showFile(file: File)
    abstract fun onAssetReady(asset: AdMediaHolder)

    /**
     * Drops the listener and releases the scene's prepared assets without calling onClose or
     * reporting anything.
     */
    override fun destroy() {
        listener = null
        prepareAssets.release(scene)
    }

    private fun ensureSceneReady() {
        scene.ensureReady()
    }

    /**
     * ensureReady runs first; if it throws, no assets are prepared.
     */
    open suspend fun loadAssets(activity: Activity) {
        ensureSceneReady()

        loadAssetsCoroutine(activity)
    }

    // Внутренний метод с корутиной
    private suspend fun loadAssetsCoroutine(activity: Activity) {

        prepareAssets.prepare(activity, scene)
            .onSuccess { asset ->
                onAssetLoaded(asset)
            }
            .onFailure { error ->
                Logger.error("FullscreenSceneViewModel", error)
                // Every prepare failure becomes the same AssetDownloadError, and the original
                // error only reaches the log.
                showError(AdException(AdErrorCode.AssetDownloadError))
            }
    }
}
