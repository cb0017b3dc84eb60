/*
 * Reports an ad error by passing the error URLs and a one-entry ERRORCODE parameter map to a
 * BeaconSink.
 */
package ads.cache

import repository.BeaconSink
import repository.ErrorTracker

class AdErrorTracker(private val adTrackerSender: BeaconSink) : ErrorTracker {

    override fun sendErrorTrackers(errorUrls: List<String>, errorCode: Int): Boolean =
        if (errorUrls.isEmpty()) {
            false
        } else {
            val params = buildErrorParams(errorCode)
            adTrackerSender.send(errorUrls, params)
        }

    private fun buildErrorParams(errorCode: Int): Map<String, String> =
        mapOf(KEY_ERROR_CODE to errorCode.toString())

    private companion object {
        const val KEY_ERROR_CODE = "ERRORCODE"
    }
}
