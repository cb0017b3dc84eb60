package app.cyderia

import ad.model.DisplayMode

/**
 * Picks the icon source: the local icon file if present, else the remote icon.
 */
internal fun PromotedAppUiState.pickIconSource(): Any? = localIcon ?: remoteIcon

/**
 * Exhaustive when: a new DisplayMode value stops compiling until it is mapped here.
 */
internal fun DisplayMode.toOverlayMode(): OverlayMode = when (this) {
    DisplayMode.Overlay -> OverlayMode.Transparent
    DisplayMode.Push -> OverlayMode.None
    DisplayMode.BlurOverlay -> OverlayMode.Blurred
}
