package ad.model

/**
 * A video progress sample in milliseconds. [fraction] is 0 while the duration is unknown.
 */
data class PlaybackProgress(
    val position: Long,
    val duration: Long,
) {
    val positionSeconds: Long get() = position / 1000

    val fraction: Float get() = if (duration > 0) position.toFloat() / duration else 0f
}
