package ad.model

/** How a scene is presented: pushed in place of the last one, or drawn over it (plain or blurred). */
enum class DisplayMode {
    Push,
    Overlay,
    BlurOverlay,
}
