/*
 * Reads any request's timeout in milliseconds, exhaustive over the sealed request cases.
 */
@file:JvmName("BidRequestUtils")

package ads

public fun AdRequest.getTimeoutMillis(): Long =
    when (this) {
        is AdRequest.AdBidRequest -> timeout.toMillis()
    }
