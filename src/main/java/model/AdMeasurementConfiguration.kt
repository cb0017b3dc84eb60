package model

/**
 * VAST skip settings of a measured video: whether it can be skipped, and after how many seconds.
 */
data class AdMeasurementConfiguration(
    val isSkippable: Boolean,
    val skipOffset: Float,
)
