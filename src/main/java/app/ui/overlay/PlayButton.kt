/*
 * Renders a play/pause toggle icon button whose icon follows the current playing state and which
 * reports the opposite state when clicked.
 */
package app.ui.overlay

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import resources.IconResources

@Composable
fun PlayButton(
    clickable: Boolean,
    playing: Boolean,
    onPlayStateChange: (Boolean) -> Unit,
    color: Long,
    disabledColor: Long,
    pauseIcon: Painter = painterResource(IconResources.pause),
    playIcon: Painter = painterResource(IconResources.play),
    enabled: Boolean = true
) {
    AnimatedVisibility(true) {
        // The icon shows the available action: pause while playing, play otherwise.
        val icon = if (playing) pauseIcon else playIcon
        // Clicks are dropped when clickable is false, even if enabled is true; with playing true,
        // a click sends false.
        GenericIconButtonContent(
            icon = icon,
            onClick = { if (clickable) onPlayStateChange(!playing) },
            contentDescription = "Pause/Play",
            disabledColor = disabledColor,
            color = color,
            enabled = enabled
        )
    }
}
