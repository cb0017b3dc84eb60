package tracking

import ad.model.ClickData
import ad.model.ClickThrough

/**
 * Fires an ad's impression and click beacons.
 */
interface AdTracker {
    /** Sends the impression trackers; true only for the ad's first impression. */
    fun trackImpression(urls: List<String>): Boolean

    fun trackClick(clickThrough: ClickThrough, clickData: ClickData)

    fun recordClick(clickThrough: ClickThrough, clickData: ClickData) = trackClick(clickThrough, clickData)

    fun shouldReport(impressionTrackers: List<String>): Boolean = trackImpression(impressionTrackers)
}
