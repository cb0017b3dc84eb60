package app.sdk

import ad.model.ClickData
import ad.model.ClickThrough
import java.util.concurrent.atomic.AtomicBoolean
import repository.BeaconSink
import tracking.AdTracker

/**
 * Sends an ad's impression trackers once, on its first impression, and its click trackers on each
 * click, through the module's beacon sink.
 */
internal class AdEventTracker(
    adReporter: AdReporter,
    private val beaconSink: BeaconSink = SdkModuleProvider.instance().beaconSink(),
) : AdTracker {
    private val impressionSent = AtomicBoolean(false)

    override fun trackImpression(urls: List<String>): Boolean {
        if (!impressionSent.compareAndSet(false, true)) return false
        beaconSink.send(urls, emptyMap())
        return true
    }

    override fun trackClick(clickThrough: ClickThrough, clickData: ClickData) {
        beaconSink.send(clickThrough.clickTrackers, emptyMap())
    }
}
