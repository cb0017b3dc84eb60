package app.cyderia

/** How an overlay scene is drawn over the active one. */
enum class OverlayMode {
    None,
    Transparent,
    Blurred,
}
