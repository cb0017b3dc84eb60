package repository

/**
 * Sends tracking URLs after putting the given macro values into them.
 */
interface BeaconSink {
    fun send(urls: List<String>, macros: Map<String, String>): Boolean
}
