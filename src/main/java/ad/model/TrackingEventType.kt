/*
 * Names the fourteen VAST linear tracking events that a video creative can report, one constant
 * for each.
 */
package ad.model

/** VAST linear tracking event types. */
enum class TrackingEventType {
    CreativeView,
    Start,
    FirstQuartile,
    Midpoint,
    ThirdQuartile,
    Complete,
    Mute,
    Unmute,
    Pause,
    Resume,
    Rewind,
    Skip,
    CloseLinear,
    Progress,
}
