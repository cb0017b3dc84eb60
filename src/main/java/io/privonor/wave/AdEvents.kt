package io.privonor.wave

/** Something that happened to an ad, reported under the ad's id. */
sealed interface AdEvent {
    val adId: String
}

/** A show was asked for the ad. */
data class AdLoadEvent(override val adId: String, val adToken: String) : AdEvent

/** The ad could not be shown. */
data class AdStatusEvent(override val adId: String, val adToken: String, val errorCode: ErrorCode) : AdEvent {
    enum class ErrorCode { AD_NOT_AVAILABLE }
}

/** The ad was displayed, clicked or closed. */
data class AdDisplayEvent(override val adId: String, val state: State) : AdEvent {
    enum class State { SHOWN, CLICKED, CLOSED }
}

fun interface AdEventNotifier {
    fun notifyEvent(id: String, event: AdEvent)
}

/**
 * Reports the ad events to the SDK's log.
 */
class WaveAdEventNotifier : AdEventNotifier {
    override fun notifyEvent(id: String, event: AdEvent) {
        EventLogger.debug(EventLogger.Category.Show, "Ad event $event", ReportKey.AdId to id)
    }
}
