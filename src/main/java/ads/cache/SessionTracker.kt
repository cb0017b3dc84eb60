package ads.cache

import ads.repository.SdkSessionRepository
import datasource.SessionDataSource
import util.DateUtils
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Contains methods that interact with the [SessionDataSource] instance
 * to store sdk session data and perform common updates to it.
 *
 * Session data includes the date of first app launch, the date of the last
 * app launch, the date of the current app launch, the total session count
 * and the total app launches.
 */
class SessionTracker(
    dataSource: SessionDataSource
): SdkSessionRepository {

    // Time the app was sent to the background, null while no background stage is pending
    private var backgroundedAt: Long? = null

    /* Instance of the shared preference that contain session-related data */
    private val prefs: SharedPreferences = dataSource.preferences

    /* Cache of sdk session data to limit reads from the shared preferences */
    private val cache = SdkSessionCache(
        installDate = prefs.getString(SDK_INSTALL_TIME, null),
        appOpenCount = prefs.getInt(SDK_APP_OPEN_COUNT, 0),
        sessionCount = prefs.getInt(SDK_SESSION_COUNT, 0),
        lastAppOpenDate = prefs.getString(SDK_SESSION_START_DATE, null)
    )

    /**
     * Both values are taken when the instance is created. Only startNewSession resets the start
     * time, and appOpenDate never changes afterwards.
     */
    private var sessionStartMillis: Long = System.currentTimeMillis()
    private val appOpenDate = DateUtils.currentDate()

    /**
     * Returns total number of previous sessions since SDK install.
     * Stored in [SessionDataSource] shared preferences.
     *
     * @return the total number of sessions since sdk install date
     */
    override fun getSessionCount(): Int = cache.sessionCount

    /**
     * Returns the total number of sdk app opens since install.
     * Stored in [SessionDataSource] shared preferences.
     *
     * @return the total number of sdk app opens since install
     */
    override fun getAppOpenCount(): Int = cache.appOpenCount

    /**
     * Returns the date when the previous SDK session was started.
     * Stored in [SessionDataSource] shared preferences.
     *
     * @return the start date of the previous SDK session
     */
    override fun getLastAppOpenDate(): String? = cache.lastAppOpenDate

    /**
     * Returns the initial date the SDK was installed.
     * Stored in [SessionDataSource] shared preferences.
     *
     * @return the sdk install date
     */
    override fun getInstallDate(): String = cache.installDate ?: appOpenDate

    /**
     * Retrieves the duration for the current application session in seconds.
     *
     * @return the duration of the current session in seconds.
     */
    override fun getSessionDurationSeconds(): Int =
        DateUtils.elapsedSeconds(sessionStartMillis).toInt()

    /**
     * Returns the current date, representing the open date for this session
     *
     * @return the date the app was opened
     */
    override fun getAppOpenDate(): String = appOpenDate

    /**
     * Moves the stored session start date into the cache as the last app open date
     * and stores the current app open date in the shared preferences.
     */
    override fun recordSessionStartDate() {
        // The stored date must be read before it is overwritten with today's. Otherwise
        // lastAppOpenDate would equal appOpenDate. Failures are swallowed silently.
        runCatching {
            cache.lastAppOpenDate = prefs.getString(SDK_SESSION_START_DATE, null)
            prefs.edit {
                putString(SDK_SESSION_START_DATE, appOpenDate)
            }
        }
    }

    /**
     * Saves the sdk installation date.
     * This method will check if the [SDK_INSTALL_TIME] data has already been set.
     * If already set, it will skip setting it. If not set, it will store the current
     * date in shared preferences under the specific key.
     */
    override fun saveInstallDate() {
        // The install date is written only once. After that the cached value stops every later
        // write.
        runCatching {
            if (cache.installDate == null) {
                cache.installDate = appOpenDate
                prefs.edit {
                    putString(SDK_INSTALL_TIME, appOpenDate)
                }
            }
        }
    }

    /**
     * Increments the previous count for sdk sessions.
     * This method will increase the cached counter before saving the updated value
     * to the shared preferences.
     */
    private fun incrementSessionCount() {
        runCatching {
            // The cache is incremented before the write. If the edit throws, the cached count
            // stays one ahead of the stored count.
            cache.sessionCount += 1
            prefs.edit {
                putInt(SDK_SESSION_COUNT, cache.sessionCount)
            }
        }
    }

    /**
     * Increments the number of successful sdk app opens.
     * This method will increase the cached counter before saving the updated value
     * to the shared preferences.
     */
    override fun incrementAppOpenCount() {
        // The cache is updated first, as in incrementSessionCount, and failures are swallowed.
        runCatching {
            cache.appOpenCount += 1
            prefs.edit {
                putInt(SDK_APP_OPEN_COUNT, cache.appOpenCount)
            }
        }
    }

    /**
     * Starts a new SDK session
     * Increments session count.
     */
    override fun startNewSession() {
        // The start time is reset before counting, so getSessionDurationSeconds measures from this
        // new session.
        sessionStartMillis = System.currentTimeMillis()
        incrementSessionCount()
    }

    /**
     * Records when the app went to the background. If the app returns within
     * [SESSION_TIMEOUT_MS], the current session continues.
     */
    override fun markBackgrounded() {
        backgroundedAt = System.currentTimeMillis()
    }

    /**
     * Ends the background stage recorded by [markBackgrounded] and starts a new
     * session if the app stayed in the background longer than [SESSION_TIMEOUT_MS].
     */
    override fun endSession() {
        // Without a pending markBackgrounded the elapsed time is 0, so the session continues. Six
        // minutes in the background is 360000 ms, which is over 300000 and starts a new session.
        // Exactly five minutes does not.
        val elapsed = backgroundedAt?.let { System.currentTimeMillis() - it } ?: 0L
        if (elapsed > SESSION_TIMEOUT_MS) {
            // Session has gone stale — treat as a fresh app open
            startNewSession()
        }
        // This is cleared so that a later endSession without a new markBackgrounded counts as 0
        // ms.
        backgroundedAt = null
    }

    companion object {
        /**
         * 5 × 60 × 1000 = 300000 ms.
         */
        private const val SESSION_TIMEOUT_MS = 5 * 60 * 1000L
        /**
         * These keys are persisted in the shared preferences. Renaming one makes previously stored
         * values unreadable.
         */
        private const val SDK_INSTALL_TIME = "sdk_install_time"
        private const val SDK_APP_OPEN_COUNT = "sdk_app_open_count"
        private const val SDK_SESSION_COUNT = "sdk_session_count"
        private const val SDK_SESSION_START_DATE = "sdk_session_start_date"
    }
}
