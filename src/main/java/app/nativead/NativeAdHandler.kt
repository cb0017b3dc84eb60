package app.nativead

import ad.model.Ad
import ad.model.AdMetadata
import ad.model.LoadState
import ad.model.NativeAdEvent
import ad.model.toAdInfo
import adview.AdViewFactory
import ads.AdHandler
import ads.AdInfo
import ads.AdListener
import ads.AdRequest
import ads.getTimeoutMillis
import ads.ElementClickHandler
import ads.NativeAdData
import android.app.Activity
import app.scene.listener.DiagnosticEventBuilder
import diagnostics.DiagnosticReporter
import errors.AdErrorCode
import errors.AdException
import errors.AdExceptionFactory
import lifecycle.LifecycleBinding
import logging.Logger
import nativead.NativeAdContent
import nativead.NativeAdViewModel
import app.sdk.AdLoaderFactoryUseCase
import app.sdk.AdLoadingUseCase
import usecase.FetchBidUseCase
import util.IdFactory
import util.TimeoutHandler
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Orchestrates fetching, loading, and managing a native ad lifecycle.
 *
 * This class is responsible for:
 * - Fetching the bid using [FetchBidUseCase].
 * - Preparing ad content metadata via [AdLoadingUseCase] and loading its assets with
 * [AdLoaderFactoryUseCase].
 * - Constructing the view model [NativeAdViewModel] wrapping the underlying ad content.
 * - Managing ad load and rendering state transitions.
 */
internal class NativeAdHandler(
    private val activity: Activity,
    private val fetchBidUseCase: FetchBidUseCase,
    private val adLoadingUseCase: AdLoadingUseCase,
    private val adLoaderFactoryUseCase: AdLoaderFactoryUseCase,
    private val diagnosticReporter: DiagnosticReporter,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default),
) : AdHandler {

    private var listener: AdListener? = null
    private var nativeAdView: NativeAdViewModel? = null
    private var adInfo: AdInfo? = null
    private var currentAd: NativeAdData? = null

    /**
     * Lifecycle is None, then Loading, then LoadSuccess or LoadFailure, and finally Destroyed.
     * Each step is a compareAndSet, so when the timeout and the async result race, only the first
     * one takes effect.
     */
    private val loadState = AtomicReference(LoadState.None)
    private val timeoutHandler = TimeoutHandler()
    private val diagnosticContext = DiagnosticEventBuilder.AdLoadingEvent()
    private val requestId = IdFactory.create()

    /** Starts collecting interaction events emitted by [nativeAdView]. */
    private fun collectEvents() {
        nativeAdView?.interactions?.let {
            scope.launch { it.collect(::dispatchEvent) }
        }
    }

    /** Invoked when the request exceeds the configured timeout window. */
    private fun onLoadTimeout() {
        // This goes through failLoad, so a timeout that fires after the load has already finished
        // is ignored.
        failLoad(AdException(AdErrorCode.LoadTimeout))
    }

    /** Translates a native view event into the matching [AdListener] callback. */
    private fun dispatchEvent(event: NativeAdEvent) {
        when (event) {
            NativeAdEvent.Clicked -> listener?.onAdClicked(adInfo)
            NativeAdEvent.Impression -> listener?.onAdImpression(adInfo)
        }
    }

    /** Transitions the handler to [LoadState.LoadFailure] and notifies listeners, if valid. */
    private fun failLoad(error: AdException) {
        // This only acts while Loading, so a late failure after success or after a timeout is
        // dropped. destroy() then makes the state terminal.
        if (loadState.compareAndSet(LoadState.Loading, LoadState.LoadFailure)) {
            timeoutHandler.cancel()
            listener?.onAdLoadFailed(error.toAdError())
            diagnosticReporter.reportFailure(diagnosticContext, error)
            Logger.info("Failed to load Native ad: ${error.errorCode.errorName}")
            destroy()
        }
    }

    /** Commits the assembled [Ad] as the active view and notifies listeners of success. */
    private fun completeLoad(ad: Ad) {
        // If the timeout or destroy() got here first, the assembled ad is discarded and no view is
        // created.
        if (loadState.compareAndSet(LoadState.Loading, LoadState.LoadSuccess)) {
            timeoutHandler.cancel()
            this.nativeAdView = AdViewFactory.get().create(activity, ad, null, diagnosticReporter)
            // From this point getAd() returns the view model instead of the metadata-only content.
            this.currentAd = nativeAdView
            val info = ad.toAdInfo()
            this.adInfo = info
            listener?.onAdLoaded(info)
            diagnosticReporter.reportSuccess(diagnosticContext)
            Logger.info("Native ad loaded successfully")
            // Collection starts only after adInfo is set, so every click or impression callback
            // carries it.
            collectEvents()
        }
    }

    /** Publishes the metadata, loads the ad's assets into an [Ad], and hands it to [completeLoad]. */
    private fun onMetadataReady(metadata: AdMetadata) {
        // A load that timed out or was destroyed meanwhile publishes nothing.
        if (loadState.get() != LoadState.Loading) return
        val info = metadata.toAdInfo()
        this.adInfo = info
        // Between metadata and assets, getAd() exposes content built from the metadata alone.
        this.currentAd = NativeAdContent(metadata)

        // Asset loading starts before onAdMetadataLoaded. On a multi-threaded scope such as the
        // default one, onAdLoaded can arrive first.
        scope.launch {
            runCatching { adLoaderFactoryUseCase.execute(metadata) }
                .onSuccess(::completeLoad)
                .onFailure { throwable ->
                    Logger.error("NativeAdHandler", throwable)
                    failLoad(AdExceptionFactory.create(throwable))
                }
        }
        listener?.onAdMetadataLoaded(info)
    }

    /**
     * Loads a native ad.
     *
     * @param request The ad request to load.
     */
    override fun load(request: AdRequest) {
        // Only the first call on this instance loads. Later calls, including those after a failure
        // or destroy(), are ignored.
        if (loadState.compareAndSet(LoadState.None, LoadState.Loading)) {
            Logger.info("Loading Native ad...")
            // The timeout is armed before the fetch so that it covers the bid, metadata and asset
            // steps together.
            timeoutHandler.schedule(request.getTimeoutMillis()) {
                onLoadTimeout()
            }

            scope.launch {
                var started = false
                runCatching {
                    val bid = fetchBidUseCase.execute(request)
                    // The start is reported only after the bid has been fetched, and once.
                    diagnosticReporter.reportStart(diagnosticContext)
                    started = true
                    adLoadingUseCase.execute(bid)
                }.onSuccess(::onMetadataReady).onFailure { throwable ->
                    if (!started) diagnosticReporter.reportStart(diagnosticContext)
                    Logger.error("NativeAdHandler", throwable)
                    failLoad(AdExceptionFactory.create(throwable))
                }
            }
        }
    }

    override fun setListener(listener: AdListener?) {
        this.listener = listener
    }

    override fun bindInteractionHandler(interactionHandler: ElementClickHandler) {
        // This does nothing until a load has succeeded and created the view.
        nativeAdView?.bindInteractionHandler(interactionHandler)
    }

    override fun bindLifecycle(lifecycleBinding: LifecycleBinding?) = Unit

    override fun getAd(): NativeAdData? = currentAd

    /**
     * This is false again after destroy().
     */
    override fun isReady(): Boolean = loadState.get() == LoadState.LoadSuccess

    override fun destroy() {
        // Once Destroyed, the state never leaves it.
        if (loadState.get() != LoadState.Destroyed) {
            loadState.set(LoadState.Destroyed)
            nativeAdView?.destroy()
            nativeAdView = null
        }
    }
}
