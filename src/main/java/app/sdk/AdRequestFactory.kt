package app.sdk

import ads.AdFormat
import app.nativead.AdRequest

/**
 * Internal factory responsible for creating [AdRequest] instances.
 *
 * Centralizes ad request construction.
 */
internal object AdRequestFactory {

    /**
     * Creates a new [AdRequest] configured with the provided placement,
     * callback and SDK initializer.
     *
     * @param placement Identifier representing the ad placement.
     * @param callback Application-facing callback interface.
     * @param sdkInitializer SDK initializer.
     *
     * @return Initialized [AdRequest].
     */
    fun createAdRequest(
        placement: AdFormat,
        callback: AdCallback,
        sdkInitializer: SdkInitializer
    ): AdRequest {

        // No checks are made here; each call returns a new AdRequest holding the placement,
        // callback and initializer as passed.
        return AdRequest(
            placement = placement,
            adCallback = callback,
            sdkInitializer = sdkInitializer
        )
    }
}
