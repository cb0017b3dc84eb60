package ads.repository

/**
 * SDK session statistics: install date, app opens, sessions and the time spent in the current
 * session. The app lifecycle marks the background and foreground stages.
 */
interface SdkSessionRepository {
    fun getSessionCount(): Int
    fun getAppOpenCount(): Int
    fun getLastAppOpenDate(): String?
    fun getInstallDate(): String
    fun getSessionDurationSeconds(): Int
    fun getAppOpenDate(): String
    fun recordSessionStartDate()
    fun saveInstallDate()
    fun incrementAppOpenCount()
    fun startNewSession()
    fun markBackgrounded()
    fun endSession()
}
