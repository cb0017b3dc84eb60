package repository

/**
 * Fires a creative's error trackers with the error code.
 */
interface ErrorTracker {
    fun sendErrorTrackers(errorUrls: List<String>, errorCode: Int): Boolean
}
