package listeners

/**
 * Hears a shown native ad: each click on it and its impression.
 */
interface NativeAdListener {
    fun onAdClicked()
    fun onAdImpression()
}
