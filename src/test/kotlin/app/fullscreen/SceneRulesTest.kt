/*
 * Builds three image scenes by hand, the middle one pointing at a missing image, and runs them
 * through AdSceneController with a navigator and tracker that do nothing. The test waits for every
 * presenter to finish preparing. It then checks that the failed scene reports a download error and
 * has no close delay, that closing scene 0 skips it, and that closing the last scene sends one
 * Dismiss event. The controller's events are collected on the main dispatcher, which Robolectric
 * runs on the main looper that idleUntil steps.
 */
package app.fullscreen

import ad.model.AdCloseConfig
import ad.model.AdCtaConfig
import ad.model.AdExtras
import ad.model.AdInteraction
import ad.model.AdLayout
import ad.model.AdPrivacyConfig
import ad.model.AdStoreConfig
import ad.model.AppCardScene
import ad.model.ClickData
import ad.model.ClickThrough
import ad.model.CloseOrigin
import ad.model.DisplayMode
import ad.model.FullscreenAdEntity
import ad.model.PromotedApp
import ad.model.RedirectionStrategy
import ads.AdFormat
import androidx.activity.ComponentActivity
import app.sdk.SdkModuleProvider
import app.ui.idleUntil
import errors.AdErrorCode
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.ExternalLinkNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import state.AdState
import stubs.adserver.AdServerStandIn
import tracking.AdTracker

@RunWith(RobolectricTestRunner::class)
class SceneRulesTest {
    private val server = AdServerStandIn().start()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()

    @After
    fun stop() = server.stop()

    private fun imageScene(index: Int, path: String) = AppCardScene.ImageScene(
        index = index,
        creativeId = "image-$index",
        imageSrc = server.url + path,
        isLastAd = false,
        clickThrough = ClickThrough.Fullscreen("${server.url}/landing", emptyList(), emptyList()),
        promotedApp = PromotedApp(null, null, null),
        config = AdLayout.Image(
            AdCloseConfig(), AdPrivacyConfig(), AdStoreConfig(), AdCtaConfig(), DisplayMode.Push,
            RedirectionStrategy.EnableAll,
        ),
    )

    @Test
    fun scenesRunInOrderSkippingAFailedAssetAndTheLastOneEndsTheAd() {
        // This must come before SdkModuleProvider.instance(), because the module's use cases and
        // reporter come from the initialized SDK.
        initializeSdk(server)
        val module = SdkModuleProvider.instance()
        val scenes = listOf(imageScene(0, "/media/image.png"), imageScene(1, "/media/missing.png"), imageScene(2, "/media/image.png"))
        val prepare = module.createPrepareAssetsUseCase()
        val presenters = scenes.map { ImageSceneViewModel(it, prepare, module.diagnosticReporter()) }
        val controller = AdSceneController(
            FullscreenAdEntity(AdFormat.INTERSTITIAL, scenes, emptyList(), AdExtras("vast", "c", "k", 1.0)),
            presenters,
            object : ExternalLinkNavigator { override fun open(url: String) = true },
            module.diagnosticReporter(),
            object : AdTracker {
                override fun trackImpression(urls: List<String>) = true
                override fun trackClick(clickThrough: ClickThrough, clickData: ClickData) = Unit
            },
        )
        val events = CopyOnWriteArrayList<AdInteraction>()
        // The collector runs on the main looper, so events appear only while idleUntil steps it.
        CoroutineScope(Dispatchers.Main).launch { controller.events.collect { events += it } }

        controller.start(activity.get())
        // Asset preparation starts with controller.start; a presenter leaves NotReady on either
        // success or failure.
        idleUntil { presenters.none { it.state == AdState.AdStateNotReady } }
        assertEquals(AdState.AdStateReady, presenters[0].state)
        // The scene whose asset fails reports its error and lets the user close it at once.
        val failed = presenters[1].state as AdState.AdStateFailed
        assertEquals(AdErrorCode.AssetDownloadError, failed.error.errorCode)
        // A failed scene has a close delay of 0, so the user can leave it at once.
        assertEquals(0, presenters[1].uiState.value.effectiveCloseConfig.delay)
        // The failure does not move the active scene; scene 0 stays on screen.
        assertEquals(0, controller.state.value.activeSceneIndex)

        // Closing scene 0 jumps straight to index 2, skipping the failed scene 1.
        presenters[0].onClose()
        assertEquals(2, controller.state.value.activeSceneIndex)
        presenters[2].onClose()
        idleUntil { events.isNotEmpty() }
        // Closing the last scene sends exactly one event: a dismissal by the user.
        assertEquals(listOf(AdInteraction.Dismiss(CloseOrigin.User)), events)
    }
}
