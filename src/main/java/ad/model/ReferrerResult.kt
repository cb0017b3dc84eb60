package ad.model

/** The callback URL read from the install referrer, or Empty when it has none. */
sealed interface ReferrerResult {
    data class Found(val url: String) : ReferrerResult

    data object Empty : ReferrerResult
}
