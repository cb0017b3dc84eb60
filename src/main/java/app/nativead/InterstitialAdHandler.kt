/*
 * Drives one fullscreen ad through load and show. A single atomic load state moves from None to
 * Loading, then to at most one of success or failure, whichever of the load coroutine and the
 * timeout gets there first, or to Destroyed at any time. The loaded entity is kept until show
 * builds a scene controller through the SDK module. That controller's interaction events are then
 * forwarded to the listener, and the native-only hooks do nothing here.
 */
package app.nativead

import ad.model.AdInteraction
import ad.model.FullscreenAdEntity
import ad.model.LoadState
import ad.model.toAdInfo
import ads.AdEventListener
import ads.AdFormat
import ads.AdHandler
import ads.AdListener
import ads.AdRequest
import ads.ElementClickHandler
import ads.NativeAdData
import ads.getTimeoutMillis
import android.app.Activity
import app.scene.listener.DiagnosticEventBuilder
import app.sdk.SceneController
import app.sdk.SdkModuleProvider
import diagnostics.DiagnosticReporter
import errors.AdErrorCode
import errors.AdException
import errors.AdExceptionFactory
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lifecycle.LifecycleBinding
import logging.Logger
import usecase.FetchBidUseCase
import usecase.LoadAdMetadataUseCase
import util.TimeoutHandler

/**
 * Fullscreen counterpart of [NativeAdHandler] for an interstitial or rewarded placement: fetches
 * the bid, loads it into a [FullscreenAdEntity] within the request's timeout and reports the
 * outcome once; [show] hands the loaded ad to the scene controller.
 */
internal class InterstitialAdHandler(
    private val activity: Activity,
    private val placement: AdFormat,
    private val bidFetcherUseCase: FetchBidUseCase,
    private val adLoaderUseCase: LoadAdMetadataUseCase,
    private val diagnosticReporter: DiagnosticReporter,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default),
) : AdHandler {

    private var listener: AdListener? = null
    private var ad: FullscreenAdEntity? = null
    private var controller: SceneController? = null
    /**
     * Every transition goes through compare-and-set, so the timeout and the load coroutine cannot
     * both report.
     */
    private val loadState = AtomicReference(LoadState.None)
    private val timeoutHandler = TimeoutHandler()
    private val diagnosticContext = DiagnosticEventBuilder.AdLoadingEvent()

    private fun failLoad(error: AdException) {
        // Acts only while Loading: a timeout after success, or a failure after destroy, is
        // dropped.
        if (loadState.compareAndSet(LoadState.Loading, LoadState.LoadFailure)) {
            timeoutHandler.cancel()
            listener?.onAdLoadFailed(error.toAdError())
            diagnosticReporter.reportFailure(diagnosticContext, error)
            Logger.info("Failed to load ${placement.key} ad: ${error.errorCode.errorName}")
        }
    }

    private fun completeLoad(entity: FullscreenAdEntity) {
        // Keeps the entity only if this call wins the race; a success arriving after the timeout
        // has fired is discarded.
        if (loadState.compareAndSet(LoadState.Loading, LoadState.LoadSuccess)) {
            timeoutHandler.cancel()
            ad = entity
            listener?.onAdLoaded(entity.toAdInfo())
            diagnosticReporter.reportSuccess(diagnosticContext)
            Logger.info("${placement.key} ad loaded successfully")
        }
    }

    /** Only the first call loads; the timeout covers the bid and the ad together. */
    override fun load(request: AdRequest) {
        // A second call, or a call after destroy, finds the state past None and does nothing.
        if (loadState.compareAndSet(LoadState.None, LoadState.Loading)) {
            // Armed before the coroutine starts, so a hanging bid fetch still ends in LoadTimeout.
            timeoutHandler.schedule(request.getTimeoutMillis()) {
                failLoad(AdException(AdErrorCode.LoadTimeout))
            }
            scope.launch {
                diagnosticReporter.reportStart(diagnosticContext)
                // The bid fetch and the ad load run in sequence; a throw from either becomes a
                // mapped failure.
                runCatching { adLoaderUseCase.execute(bidFetcherUseCase.execute(request)) }
                    .onSuccess(::completeLoad)
                    .onFailure { throwable ->
                        Logger.error("InterstitialAdHandler", throwable)
                        failLoad(AdExceptionFactory.create(throwable))
                    }
            }
        }
    }

    /** Shows the loaded ad once; before a successful load this does nothing. */
    override fun show() {
        val entity = ad ?: return
        // The controller is created once; later calls leave the showing ad alone.
        if (controller == null) {
            controller = SdkModuleProvider.instance().createFullscreenAd(activity, entity, diagnosticReporter)
                .also { forwardEvents(it); it.showFullscreen(activity) }
        }
    }

    /** The shown ad's interactions reach the listener on the main thread; shown comes with the impression. */
    private fun forwardEvents(controller: SceneController) = CoroutineScope(Dispatchers.Main).launch {
        // Read once when collection starts, so every event carries the ad info from when show ran,
        // even after destroy clears the ad.
        val adInfo = ad?.toAdInfo()
        controller.events.collect { event ->
            when (event) {
                // onAdShown reaches only listeners that implement AdEventListener; plain listeners
                // hear just impressions and clicks.
                AdInteraction.Impression -> {
                    (listener as? AdEventListener)?.onAdShown(adInfo)
                    listener?.onAdImpression(adInfo)
                }
                AdInteraction.ClickThrough -> listener?.onAdClicked(adInfo)
                is AdInteraction.Dismiss -> (listener as? AdEventListener)?.onAdClosed(adInfo)
            }
        }
    }

    override fun setListener(listener: AdListener?) {
        this.listener = listener
    }

    override fun bindInteractionHandler(interactionHandler: ElementClickHandler) = Unit

    override fun bindLifecycle(lifecycleBinding: LifecycleBinding?) = Unit

    override fun getAd(): NativeAdData? = null

    /**
     * True only after a successful load; destroy moves the state to Destroyed, which turns this
     * false.
     */
    override fun isReady(): Boolean = loadState.get() == LoadState.LoadSuccess

    override fun destroy() {
        // getAndSet makes teardown run once, and the Destroyed state keeps any pending load result
        // from reporting.
        if (loadState.getAndSet(LoadState.Destroyed) != LoadState.Destroyed) {
            timeoutHandler.cancel()
            controller?.destroy()
            controller = null
            ad = null
        }
    }
}
