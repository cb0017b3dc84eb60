package app.ui.overlay

/** The way overlay content flows from the corner it is placed in. */
enum class HorizontalDirection {
    LeftToRight,
    RightToLeft,
}
