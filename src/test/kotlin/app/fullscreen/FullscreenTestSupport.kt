package app.fullscreen

import ads.AdFailure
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

