/*
 * Presents an Ad as NativeAdData and sends clicks, impressions and visibility changes to the
 * tracker, the listener, an interactions flow and the diagnostic reporter. Building the media view
 * registers this object as the asset view model's listener. Visibility flips from the asset then
 * arrive in onRenderingStateChanged, and impressions arrive in onImpression. Clicks from a bound
 * handler or from the media view go through handleElementClick. Events are emitted in coroutines
 * on the scope, which destroy cancels.
 */
package nativead

import ad.model.ClickThrough.MutableClickThrough
import ad.model.Ad
import ad.model.NativeAdEvent
import ad.model.adChoices
import ad.model.advertiser
import ad.model.icon
import ads.AdElement
import ads.ElementClickHandler
import ads.NativeAdData
import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.compose.ui.platform.ComposeView
import diagnostics.DiagnosticReporter
import app.scene.listener.DiagnosticEventBuilder.AdClickFromAdEvent
import app.scene.listener.DiagnosticEventBuilder.AdDestroyedEvent
import app.scene.listener.DiagnosticEventBuilder.AdReadyEvent
import app.scene.listener.DiagnosticEventBuilder.AdShowFromAdEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import lifecycle.Destroyable
import links.notifyUrlOpening
import listeners.NativeAdListener
import mapping.toClickRequest
import g3.NativeAdMediaContent
import navigation.ExternalLinkNavigator
import state.AdState
import tracking.AdTracker

internal class NativeAdViewModel(
    private val activity: Activity,
    private val ad: Ad,
    private val assetViewModel: AssetViewModel?,
    private val adTracker: AdTracker,
    private val externalLinkNavigator: ExternalLinkNavigator,
    private val listener: NativeAdListener?,
    private val diagnosticReporter: DiagnosticReporter,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : Destroyable, NativeAdData, RenderingStateListener {
    /**
     * One diagnostic event object per kind for this ad; the show event is reused and reset
     * between show/hide cycles.
     */
    private val readyEvent = AdReadyEvent(ad)
    /**
     * Reused across show/hide cycles and reset after each hide.
     */
    private val showEvent = AdShowFromAdEvent(ad)
    private val clickEvent = AdClickFromAdEvent(ad)
    private val destroyEvent = AdDestroyedEvent(ad)
    /**
     * Makes sure only the first bindInteractionHandler call reports the ready event.
     */
    private var readyReported = false
    private var clickUrlOpenCount = 0

    /**
     * Created with no replay and no buffer, so an event emitted while nothing is collecting is
     * lost.
     */
    private val interactionFlow = MutableSharedFlow<NativeAdEvent>()

    val interactions: SharedFlow<NativeAdEvent> = interactionFlow

    override val title: String? = ad.title?.text
    override val iconUri: Uri? = ad.icon?.resource?.file?.let { Uri.fromFile(it) }
    override val body: String? = ad.body?.value
    override val callToAction: String? = ad.callToAction?.value
    override val advertiser: String? = ad.advertiser?.value
    /**
     * Falls back to 0 when the ad has no media item.
     */
    override val aspectRatio: Float = ad.mediaItem?.aspectRatio ?: 0f
    /**
     * With no asset view model there is no media view, and no asset callbacks ever reach this
     * object.
     */
    override val mediaView: View? = assetViewModel?.let { viewModel ->
        viewModel.setListener(this)
        ComposeView(activity).apply {
            setContent {
                NativeAdMediaContent(
                    viewModel = viewModel,
                    onClicked = { handleElementClick(AdElement.MainMedia) }
                )
            }
        }
    }
    /**
     * Created only when the ad has ad-choices data. A click opens the privacy page without
     * tracking a click.
     */
    override val adChoicesView: View? = ad.adChoices?.let {
        ImageView(activity)
            .apply {
                setOnClickListener {
                    openPrivacyPolicy()
                }
            }
    }

    private fun handleElementClick(element: AdElement) {
        // Privacy clicks skip click tracking. Every other element is tracked, and its click URL is
        // opened.
        when (element) {
            is AdElement.Privacy -> {
                openPrivacyPolicy()
            }

            else -> {
                trackClick(element)
                when (element) {
                    is AdElement.MainMedia -> {
                        // For a video asset, this reports a media click to the video measurement
                        // controller.
                        assetViewModel?.onAttached()
                    }

                    else -> {
                    }
                }
            }
        }
    }

    private fun trackClick(element: AdElement) {
        // Overlap is set exactly when click-through is disabled.
        val request = element.toClickRequest(
            emitted = false,
            overlap = !ad.clickThrough.enabled
        )

        // Steps run in this order: tracker, interactions flow, listener, diagnostics, and opening
        // the URL last.
        adTracker.recordClick(ad.clickThrough, request)
        emitEvent(NativeAdEvent.Clicked)
        listener?.onAdClicked()
        clickEvent.recordElement(element)
        diagnosticReporter.report(clickEvent)
        openClickUrl(ad.clickThrough)
    }

    private fun openPrivacyPolicy(): Boolean {
        return externalLinkNavigator.open("https://www.adsdk.example/privacy")
    }

    private fun openClickUrl(clickThrough: MutableClickThrough) {
        // Without a url nothing is opened and the counter is unchanged.
        val url = clickThrough.url ?: return
        notifyUrlOpening(url)
        externalLinkNavigator.open(url)
        clickUrlOpenCount++
    }

    private fun reportReadyOnce() {
        if (readyReported.not()) {
            readyReported = true
            diagnosticReporter.report(readyEvent)
        }
    }

    private fun applyRenderingState(
        visible: Boolean,
        state: AdState
    ) {

        // Showing resets the reporter and starts the show event. Hiding reports a failure with the
        // error when the state is Failed, otherwise a plain hide, and then resets the event for
        // the next show.
        if (visible) {
            diagnosticReporter.reset()
            diagnosticReporter.reportStart(showEvent)
        } else {
            when (state) {
                is AdState.AdStateFailed -> {
                    diagnosticReporter.reportFailure(showEvent, state.error)
                }

                else -> {
                    diagnosticReporter.reportHidden(showEvent)
                }
            }
            showEvent.reset()
        }
    }

    private fun emitEvent(event: NativeAdEvent): Job {
        return scope.launch {
            interactionFlow.emit(event)
        }
    }

    fun bindInteractionHandler(interactionHandler: ElementClickHandler) {
        // Clicks routed from the handler take the same path as media clicks.
        interactionHandler.setOnElementClick { clickElement -> handleElementClick(clickElement) }
        reportReadyOnce()
    }

    override fun onRenderingStateChanged(
        visible: Boolean,
        state: AdState
    ) {
        applyRenderingState(
            visible = visible,
            state = state
        )
    }

    override fun onImpression() {
        // The impression is emitted, and the listener told, only when the tracker sends the
        // impression trackers now.
        if (adTracker.shouldReport(ad.impressionTrackers)) {
            listener?.onAdImpression()
            emitEvent(NativeAdEvent.Impression)
        }
    }

    override fun destroy() {
        // Cancelling the scope sits outside runCatching, so it runs even if the asset or the
        // reporter throws.
        runCatching {
            assetViewModel?.destroy()
            diagnosticReporter.report(destroyEvent)
        }
        scope.cancel()
    }
}
