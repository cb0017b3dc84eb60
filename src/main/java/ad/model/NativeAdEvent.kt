package ad.model

/** Interactions a native ad view reports to its handler. */
enum class NativeAdEvent {
    Clicked,
    Impression;

    companion object {
        /** The view model's name for the impression. */
        val Shown = Impression
    }
}
