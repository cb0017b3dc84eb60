package ads.cache

/**
 * Cached values for session-related data. The [SessionTracker] class keeps
 * them in sync with the shared preferences and uses them for any reads.
 */
internal data class SdkSessionCache(
    var installDate: String?,
    var appOpenCount: Int,
    var sessionCount: Int,
    var lastAppOpenDate: String?
)
