/*
 * Passes an AdSceneController to a new activity through the static pending slot. show stores the
 * controller and starts the activity, and onCreate picks it up. While the activity lives, it draws
 * the controller's active scene and then its overlay scene from the state flow, and it finishes on
 * a Dismiss event. Every finishing destroy calls dismissBySystem, including one that follows a
 * Dismiss.
 */
package io.adn.sdk.internal.ui.fullscreen

import ad.model.AdInteraction
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import app.fullscreen.AdSceneController
import app.fullscreen.HtmlSceneViewModel
import app.fullscreen.ImageSceneViewModel
import app.fullscreen.PromotedViewModel
import app.fullscreen.ScenePresenter
import app.fullscreen.VideoScenePresenter
import app.fullscreen.video.FullscreenAdHtmlScreen
import app.fullscreen.video.FullscreenAdImageScreen
import app.fullscreen.video.FullscreenAdVideoScreen
import app.fullscreen.video.FullscreenPromotedAppCard
import kotlinx.coroutines.launch

/**
 * Hosts a fullscreen ad: starts its controller, draws the active scene (and an overlay scene over
 * it) and finishes when the ad is dismissed. Leaving it otherwise dismisses the ad by the system.
 */
class FullscreenAdActivity : ComponentActivity() {
    private var controller: AdSceneController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a pending controller there is nothing to show, so the activity finishes at once;
        // this happens, for example, when it is restored in a fresh process.
        val controller = pending ?: return finish()
        this.controller = controller
        // A recreated activity finds the controller already started, so start runs only on the
        // first creation.
        if (savedInstanceState == null) controller.start(this)
        lifecycleScope.launch {
            controller.events.collect { if (it is AdInteraction.Dismiss) finish() }
        }
        setContent { FullscreenAdContent(controller) }
    }

    override fun onDestroy() {
        // isFinishing tells a real exit from a configuration change. On a configuration change,
        // pending and the controller must survive for the recreated activity.
        if (isFinishing) {
            controller?.dismissBySystem()
            // The identity check leaves alone a controller that a newer show already put in
            // pending.
            if (pending === controller) pending = null
        }
        super.onDestroy()
    }

    internal companion object {
        private var pending: AdSceneController? = null

        fun show(activity: Activity, controller: AdSceneController) {
            pending = controller
            activity.startActivity(Intent(activity, FullscreenAdActivity::class.java))
        }
    }
}

@Composable
private fun FullscreenAdContent(controller: AdSceneController) {
    val state by controller.state.collectAsState()
    val scenes = controller.getScenes()
    Box(Modifier.fillMaxSize().background(state.backgroundColor)) {
        // An index outside the list draws nothing. The overlay is composed after the active scene,
        // so it sits on top.
        scenes.getOrNull(state.activeSceneIndex)?.let { SceneContent(it) }
        scenes.getOrNull(state.overlaySceneIndex)?.let { SceneContent(it) }
    }
}

/** A scene counts as shown once it is drawn. */
@Composable
private fun SceneContent(presenter: ScenePresenter) = key(presenter) {
    // key(presenter) restarts this effect only when a different presenter takes the slot, so show
    // runs once per scene and not on every recomposition.
    LaunchedEffect(Unit) { presenter.show() }
    when (presenter) {
        is VideoScenePresenter -> FullscreenAdVideoScreen(presenter, autoPlay = true)
        is PromotedViewModel -> FullscreenPromotedAppCard(presenter)
        is ImageSceneViewModel -> FullscreenAdImageScreen(presenter)
        is HtmlSceneViewModel -> FullscreenAdHtmlScreen(presenter)
        else -> Unit
    }
}
