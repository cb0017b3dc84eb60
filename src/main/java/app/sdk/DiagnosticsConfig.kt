package app.sdk

/**
 * Diagnostics settings: the percentage of sessions that send diagnostic events. The SDK keeps
 * one current config; [DEFAULT_SAMPLING_PERCENTAGE] holds until a host or test sets another.
 */
class DiagnosticsConfig(private val samplingPercentage: Int = DEFAULT_SAMPLING_PERCENTAGE) {
    fun samplingPercentage(): Int = samplingPercentage

    companion object {
        const val DEFAULT_SAMPLING_PERCENTAGE = 10

        @Volatile
        private var current = DiagnosticsConfig()

        fun current(): DiagnosticsConfig = current

        fun set(config: DiagnosticsConfig) {
            current = config
        }
    }
}

/** Strict mode sends diagnostics from every session, sampled or not. */
object TrackingConfig {
    @Volatile
    var strictMode: Boolean = false

    fun isStrictMode(): Boolean = strictMode
}
