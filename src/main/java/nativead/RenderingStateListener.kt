package nativead

import state.AdState

/**
 * Hears a media asset of a native ad: its one impression, and each change of its visibility with
 * its rendering state at that time.
 */
internal interface RenderingStateListener {
    fun onImpression()
    fun onRenderingStateChanged(visible: Boolean, state: AdState)
}
