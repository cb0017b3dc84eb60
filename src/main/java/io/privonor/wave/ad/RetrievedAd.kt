package io.privonor.wave.ad

import io.privonor.wave.Clock
import io.privonor.wave.proto.AdResponse

/**
 * A loaded ad and the [Clock] time it was stored at. It expires when the seconds of the bid's exp
 * have passed; a bid without exp does not expire.
 */
class RetrievedAd(val response: AdResponse, private val timestamp: Long) {
    fun isExpired(): Boolean {
        val exp = response.bid_response.exp
        return exp > 0 && Clock.now() - timestamp >= exp * 1000L
    }

    fun adMarkup(): String = response.bid_response.adm
}
