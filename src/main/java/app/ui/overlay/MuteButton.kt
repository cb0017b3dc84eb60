/*
 * Shows a mute toggle whose icon follows isMuted, and builds it from an AdMuteConfig as BoxScope
 * content. The button keeps no state of its own: onMuteChange receives the negated isMuted, and
 * the caller must pass the new value back before the icon changes.
 */
package app.ui.overlay

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import ad.model.AdMuteConfig
import design.SpacingTokens
import design.toAlignment
import design.toColor
import design.toDpSize
import resources.IconResources

@Composable
fun MuteButton(
    enabled: Boolean,
    isMuted: Boolean,
    onMuteChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    size: DpSize,
    tint:Color,
    mutedIcon: Painter = painterResource(IconResources.MUTED),
    unmutedIcon: Painter = painterResource(IconResources.UNMUTED),
    ripple: Boolean = true
) {
    Box(modifier = modifier) {
        // enabled is checked inside the onClick lambda instead of being passed on, so the tap box
        // stays enabled and a tap while disabled does nothing.
        GenericIconButton(
            painter = if (isMuted) mutedIcon else unmutedIcon,
            contentDescription = "Mute/Unmute",
            tint = tint,
            size = size,
            onClick = { if (enabled) onMuteChange(!isMuted) },
            ripple = ripple
        )
    }
}

/**
 * The returned lambda must run inside a Box, because align comes from BoxScope; padding is applied
 * after alignment.
 */
@Composable
fun muteButton(config: AdMuteConfig, enabled:Boolean, isMuted:Boolean, onMuteChange:(Boolean) -> Unit) : @Composable BoxScope.() -> Unit = {
    MuteButton(
        enabled = enabled, isMuted = isMuted, onMuteChange = onMuteChange,
        size = config.size.toDpSize(), tint = config.color.toColor(), modifier = Modifier.align(config.position.toAlignment()).padding(SpacingTokens.padding)
    )
}
