/*
 * Makes a composable tap target that remembers its own laid-out size and, on each tap, passes the
 * element with that size converted from pixels to dp.
 */
package app.ui.modifier

import ads.AdElement
import androidx.compose.foundation.clickable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize

/**
 * Tap layer that reports the element and the tapped view's size in dp.
 */
fun Modifier.adElementClickable(
    element: AdElement,
    onClick: (AdElement, Int, Int) -> Unit,
): Modifier = composed {
    // Starts at zero, so a tap before the first layout reports 0 by 0.
    var size by remember { mutableStateOf(IntSize.Zero) }
    val density = LocalDensity.current.density
    // The size is read inside the click lambda at tap time, so the latest measured size is used
    // without recomposing.
    onSizeChanged { size = it }.clickable {
        // Pixels over density, truncated: 1080 px at density 2.625 is 411.43, reported as 411.
        onClick(element, (size.width / density).toInt(), (size.height / density).toInt())
    }
}
