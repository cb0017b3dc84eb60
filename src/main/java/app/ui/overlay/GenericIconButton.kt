/*
 * Draws an icon centered in a box of fixed size and stacks three children: a full-size backdrop
 * that calls onDisabledClick, the icon, and a centered tap box scaled by fraction that calls
 * onClick only while enabled. The tap box is drawn last, so it sits above the backdrop.
 */
package app.ui.overlay

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import androidx.compose.foundation.clickable
import design.ripple

/**
 * With a 48 by 48 dp size and fraction 0.5, the onClick area is a centered 24 by 24 dp square.
 */
@Composable
fun GenericIconButton(
    modifier: Modifier = Modifier,
    painter: Painter,
    onClick: () -> Unit,
    onDisabledClick: () -> Unit = {},
    enabled: Boolean = true,
    contentDescription: String? = null,
    tint:Color,
    size: DpSize,
    ripple: Boolean = true,
    fraction: Float = 1f
) {
    // contentAlignment centers every child, which is what keeps the shrunken tap box in the
    // middle.
    Box(modifier = modifier.size(size), contentAlignment = Alignment.Center) {
        var backdrop: Modifier = Modifier.fillMaxSize()

        // The backdrop gets either the ripple modifier or a circle clip, never both.
        backdrop = backdrop.then(
            if (ripple) {
                Modifier.ripple()
            } else {
                Modifier.clip(CircleShape)
            }
        )

        // Background & disabled taps
        Box(modifier = backdrop.clickable(onClick = onDisabledClick))
        // Icon
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            tint = tint
        )
        // Tap target for the actual click, sized by fraction
        Box(modifier = Modifier.fillMaxSize(fraction).clickable(enabled = enabled, onClick = onClick))
    }
}
