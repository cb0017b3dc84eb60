package ad.mapping

import ad.model.AdEventTrackers
import ad.model.ProgressEvent
import ad.model.TimedEvent
import ad.model.TrackingOffset
import ad.model.VastLinearTracking

/**
 * Maps a [VastLinearTracking] to an [AdEventTrackers].
 *
 * - `creativeView` and `start` URLs become [TimedEvent]s at 0 ms.
 * - Progress items with a `Time` offset become [TimedEvent]s, those with a `Percent`
 *   offset become [ProgressEvent]s.
 * - The `firstQuartile`, `midpoint`, `thirdQuartile` and `complete` URLs become
 *   [ProgressEvent]s at 25, 50, 75 and 100 percent.
 *
 * @param tracking The parsed tracking data.
 * @return An [AdEventTrackers] whose time and progress event lists are sorted by offset.
 */
fun mapTracking(tracking: VastLinearTracking): AdEventTrackers {
    // Start URLs get offset 0 so they sort ahead of every timed progress item.
    val timeEvents = (tracking.creativeView + tracking.start).map { url -> TimedEvent(url, 0L) }.toMutableList()
    val progressEvents = mutableListOf<ProgressEvent>()

    tracking.progress.forEach { item ->
        when (val offset = item.offset) {
            is TrackingOffset.Time -> timeEvents.add(TimedEvent(item.url, offset.value))
            is TrackingOffset.Percent -> progressEvents.add(ProgressEvent(item.url, offset.value))
        }
    }

    // Each URL in a quartile list adds its own ProgressEvent, so three URLs at midpoint give three
    // events at 50.
    listOf(
        tracking.firstQuartile to 25,
        tracking.midpoint to 50,
        tracking.thirdQuartile to 75,
        tracking.complete to 100
    ).forEach { (urls, percent) ->
        urls.forEach { url -> progressEvents.add(ProgressEvent(url, percent)) }
    }

    // sortedBy is stable, so equal offsets keep insertion order: start before time items at 0 ms,
    // percent items before quartile ones.
    return AdEventTrackers(
        mute = tracking.mute,
        unMute = tracking.unMute,
        pause = tracking.pause,
        resume = tracking.resume,
        timeProgressTrackers = timeEvents.sortedBy { it.offset },
        percentageProgressTrackers = progressEvents.sortedBy { it.percent }
    )
}
