package ad.model

/** Who closed the ad: the user, or the SDK itself. */
enum class CloseOrigin {
    User,
    System,
}
