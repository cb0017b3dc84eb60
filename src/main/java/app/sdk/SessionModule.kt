package app.sdk

import diagnostics.DiagnosticReporter
import kotlin.random.Random
import util.DateUtils

/**
 * Session-scoped analytics module for SDK runtime services.
 *
 * Trackers are initialized lazily and instantiated only
 * when required by downstream components.
 */
class SessionModule : AnalyticsModule {


    /**
     * Identifier for the current session, taken from the UTC time
     * at which the module was created.
     *
     * Used for grouping analytics events and correlating
     * user activity across SDK components.
     */
    private val sessionId: String = DateUtils.now()


    /**
     * Device identifier attached to diagnostic data.
     */
    private val deviceId = generateDeviceId()


    /**
     * This flag is computed once per session and remains constant
     * to avoid inconsistent sampling behavior.
     */
    private val isSampled: Boolean =
        Random.nextInt(100) < sampleBucket()


    /**
     * Provides the diagnostic reporter for the session; a no-op reporter
     * is returned when tracking is disabled.
     */
    override fun diagnosticReporter(): DiagnosticReporter {
        // Checked on every call: strict mode may change between calls, while isSampled stays fixed
        // for the module's lifetime. Each enabled call builds a new reporter and a new
        // DiagnosticAdCache.
        return if (isTrackingEnabled()) {
            // sessionTracker is lazy, so it is built only when a tracked reporter is first needed
            // and is then shared by all of them.
            SessionDiagnosticReporter(
                sessionTracker = sessionTracker,
                diagnosticAdCache = DiagnosticAdCache().apply {
                    // Every cache from this module carries the same session and device ids.
                    setSessionId(sessionId)
                    setDeviceId(deviceId)
                },
                diagnosticsStorage = SdkModuleProvider.instance().diagnosticStorage()
            )
        } else {
            NoOpDiagnosticReporter()
        }
    }


    /**
     * Reporter for ad events, backed by the diagnostic dispatcher.
     *
     * Created lazily on first access.
     */
    override val adReporter: AdReporter by lazy {
        // This is a real SessionTracker even when diagnosticReporter() returns the no-op reporter.
        val module = SdkModuleProvider.instance()
        SessionTracker(
            dispatcher = module.diagnosticDispatcher()
        )
    }


    /**
     * Session tracker responsible for collecting
     * diagnostic events during runtime.
     *
     * Only initialized when diagnostics are required.
     */
    private val sessionTracker by lazy {
        val module = SdkModuleProvider.instance()
        AdLoaderConfigImpl(
            middleware = module.diagnosticDispatcher(),
            eventFactory = DiagnosticEventFactory(
                timeProvider = module.timeProvider(),
                filter = module.diagnosticFilter(),
                diagnosticsConfig = DiagnosticsConfig.current()
            )
        )
    }


    /**
     * Determines whether diagnostics/tracking
     * should be active for the current session.
     *
     * Checks conditions and session sampling.
     *
     * @return `true` if tracking should be performed.
     */
    private fun isTrackingEnabled(): Boolean {
        val config = TrackingConfig

        val strictMode = config.isStrictMode()

        // Strict mode turns tracking on regardless of sampling.
        return strictMode || isSampled
    }


    /**
     * Computes the session's sampling bucket value.
     *
     * This helps determine whether the session
     * participates in analytics collection.
     *
     * @return Sampling bucket value.
     */
    private fun sampleBucket(): Int {

        // Read once during construction, because isSampled calls this from its initializer. The
        // result is compared with Random.nextInt(100), which yields 0 to 99, using <. A value of
        // 10 passes 10 of 100 draws, 100 or more passes every draw, and 0 or less passes none.
        return DiagnosticsConfig.current().samplingPercentage()
    }

}
