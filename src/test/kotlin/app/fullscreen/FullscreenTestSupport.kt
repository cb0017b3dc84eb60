package app.fullscreen

import ads.AdFailure
import android.app.Activity
import android.media.MediaPlayer
import android.widget.VideoView
import app.ui.allViews
import app.video.VideoPlayerView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowVideoView
import org.junit.Assert.assertEquals
import org.robolectric.shadows.util.DataSource
import ads.Ads
import ads.InitializationCallback
import org.robolectric.RuntimeEnvironment
import app.sdk.DiagnosticsConfig
import app.sdk.SdkConfig
import app.ui.idleUntil
import stubs.adserver.AdServerStandIn

/** Points the SDK at the stand-in and initializes it. */
fun initializeSdk(server: AdServerStandIn) {
    DiagnosticsConfig.set(DiagnosticsConfig(0))
    SdkConfig.set(SdkConfig(serverUrl = server.url))
    var answered = false
    Ads.initialize(RuntimeEnvironment.getApplication(), object : InitializationCallback {
        override fun onInitialized() { answered = true }
        override fun onInitializationFailed(error: AdFailure) = Unit
    })
    idleUntil { answered }
}

/** The device's part: the video view prepares its file, starts and draws its first frame. */
fun playVideo(fullscreen: Activity): MediaPlayer {
    var view: VideoPlayerView? = null
    idleUntil { fullscreen.allViews().firstNotNullOfOrNull { it as? VideoPlayerView }.also { view = it } != null }
    // Asked to play before it is prepared, the view keeps the start for when preparation ends.
    idleUntil { shadowOf(view as VideoView).currentVideoState == ShadowVideoView.START }
    assertEquals(ShadowVideoView.START, shadowOf(view as VideoView).currentVideoState)
    val path = shadowOf(view as VideoView).videoPath
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(3_000, 0))
    val player = MediaPlayer().apply { setDataSource(path); prepare() }
    shadowOf(view as VideoView).onPreparedListener.onPrepared(player)
    view!!.play()
    shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0)
    return player
}
