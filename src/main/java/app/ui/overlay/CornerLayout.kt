/*
 * Maps each ad corner position to a horizontal layout direction: left corners run left-to-right,
 * right corners right-to-left.
 */
package app.ui.overlay

import ad.ui.AdPosition

fun AdPosition.toLayoutDirection(): HorizontalDirection = when (this) {
    AdPosition.BottomLeft -> HorizontalDirection.LeftToRight
    AdPosition.BottomRight -> HorizontalDirection.RightToLeft
    AdPosition.TopLeft -> HorizontalDirection.LeftToRight
    AdPosition.TopRight -> HorizontalDirection.RightToLeft
}
