package io.privonor.wave

import io.privonor.wave.proto.AdResponse

interface AdLoadListener {
    fun onLoadFailed(exception: AdError)
    fun onLoaded()
}

fun interface AdLoader {
    fun load(adId: String, response: AdResponse, listener: AdLoadListener)
}

/**
 * Checks that the markup can be presented: an MRAID page must not be blank and a VAST document
 * must name a media file.
 */
class MarkupAdLoader : AdLoader {
    override fun load(adId: String, response: AdResponse, listener: AdLoadListener) {
        val adm = response.bid_response.adm
        when {
            adm.isBlank() -> listener.onLoadFailed(AdError("Ad $adId has no markup"))
            adm.isVast() && adm.vastMediaUrl() == null -> listener.onLoadFailed(AdError("VAST of ad $adId has no media file"))
            else -> listener.onLoaded()
        }
    }
}
