/*
 * Holds tracker lists per player event, plus time and percentage progress trackers.
 */
package ad.model

class AdEventTrackers(
    val mute: List<String>,
    val unMute: List<String>,
    val pause: List<String>,
    val resume: List<String>,
    val timeProgressTrackers: List<TimedEvent>,
    val percentageProgressTrackers: List<ProgressEvent>,
)
