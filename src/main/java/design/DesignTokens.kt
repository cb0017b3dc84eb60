package design

import ad.ui.AdPosition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Spacing, text sizes and the background of the fullscreen ad.
 */
object SpacingTokens {
    /** Edge padding that keeps the overlay buttons off the screen border. */
    val padding: Dp = 12.dp

    val background: Color = Color.Black

    fun ctaTextSize(): TextUnit = 16.sp

    fun overlayPadding(): PaddingValues = PaddingValues(16.dp)

    fun edgePadding(): Dp = padding

    /** Colours (ARGB) of the native video's mute and play controls: enabled, and disabled. */
    const val controlForeground: Long = 0xFFFFFFFF
    const val controlBackground: Long = 0x80FFFFFF
}

/**
 * Styling of the overlay buttons.
 */
object ButtonStyles {
    /** Track of the close ring, and the tint of a close icon that is not yet active. */
    val containerColor: Color = Color(0x66FFFFFF)

    val progressColor: Color = Color.White

    val progressStrokeWidth: Dp = 2.dp

    val padding: Dp = SpacingTokens.padding

    fun alignmentOf(position: AdPosition): Alignment = position.toAlignment()

    /** A config colour as ARGB. */
    fun colorOf(color: Int): Long = color.toLong() and 0xFFFFFFFFL

    /** The same colour at half opacity. */
    fun disabledColorOf(color: Int): Long = (colorOf(color) and 0x00FFFFFFL) or 0x80000000L
}

fun AdPosition.toAlignment(): Alignment = when (this) {
    AdPosition.TopLeft -> Alignment.TopStart
    AdPosition.TopRight -> Alignment.TopEnd
    AdPosition.BottomLeft -> Alignment.BottomStart
    AdPosition.BottomRight -> Alignment.BottomEnd
}

fun Int.toColor(): Color = Color(this)

fun Int.toComposeColor(): Color = toColor()

/** A config size in dp, as a square. */
fun Int.toDpSize(): DpSize = DpSize(dp, dp)

/** Translucent circle behind the countdown digits. */
fun Modifier.closeButtonBackground(): Modifier = background(Color(0x66000000), CircleShape)

/** Circular clip for the button backdrop; the click on it draws the indication. */
fun Modifier.ripple(): Modifier = clip(CircleShape)
