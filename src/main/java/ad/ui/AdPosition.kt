package ad.ui

/** The screen corner an overlay control sits in. */
enum class AdPosition {
    TopLeft,
    TopRight,
    BottomLeft,
    BottomRight,
}
