package ad.model

/** A VAST progress offset: a time in milliseconds, or a percentage of the duration. */
sealed interface TrackingOffset {
    data class Time(val value: Long) : TrackingOffset

    data class Percent(val value: Int) : TrackingOffset
}
