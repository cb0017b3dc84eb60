package ad.model

/**
 * A beacon fired once the playhead reaches [offset] milliseconds. Players report the playhead in
 * whole seconds, so trackers compare it with [offsetSeconds].
 */
data class TimedEvent(
    val url: String,
    val offset: Long,
) {
    val offsetSeconds: Long get() = offset / 1000
}

/** A beacon fired once playback reaches [percent] of the duration. */
data class ProgressEvent(
    val url: String,
    val percent: Int,
)
