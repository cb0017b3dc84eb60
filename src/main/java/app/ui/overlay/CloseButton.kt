/*
 * Draws an ad close control in one of three styles, each held back by a countdown that starts from
 * a delay given in seconds. closeButton turns an AdCloseConfig into a BoxScope lambda that places
 * CloseButton in the parent box. CloseButton converts the delay to milliseconds, reads the
 * remaining time from a lifecycle countdown and passes it to one of three private renderers. Each
 * renderer makes the icon clickable only once its remaining time or progress reaches zero. Until
 * then it shows the seconds left, nothing at all, or an emptying progress ring.
 */
package app.ui.overlay

import ad.model.AdCloseConfig
import ad.ui.AdCloseType
import app.lifecycle.LifecycleCountdown
import app.lifecycle.rememberLifecycleCountdownState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.sp
import design.ButtonStyles
import design.closeButtonBackground
import design.toAlignment
import design.toColor
import design.toDpSize
import resources.IconResources

@Composable
internal fun CloseButton(
    type: AdCloseType,
    delay: Int,
    onClick: () -> Unit,
    onOutsideClick: () -> Unit,
    clickableRatio: Float = 1f,
    modifier: Modifier,
    color: Color,
    size: DpSize,
    containerColor: Color = ButtonStyles.containerColor,
    progressColor: Color = ButtonStyles.progressColor,
    painter: Painter = painterResource(IconResources.closeIcon),
) {
    // The delay arrives in seconds, so 5 becomes 5000 ms. A delay of zero or less skips the
    // countdown in every branch, and the button is usable at once.
    val delayMillis = delay * 1000L
    Box(modifier = modifier) {
        when (type) {
            AdCloseType.CountdownWithClose -> {
                val timeLeft = if (delayMillis > 0) {
                    // Ticks once per second, because this branch only shows whole seconds.
                    countdownTimeLeft(delayMillis, 1000L)
                } else 0L
                CloseTextButton(
                    timeLeft, color, size, clickableRatio,
                    painter, onClick, onOutsideClick
                )
            }
            AdCloseType.SimpleCross -> {
                val timeLeft = if (delayMillis > 0) {
                    // The timer runs even though nothing is drawn, because the icon must appear
                    // exactly when it reaches zero.
                    countdownTimeLeft(delayMillis, 1000L)
                } else 0L
                InvisibleCloseButton(
                    timeLeft, painter, color, size, clickableRatio, onClick, onOutsideClick
                )
            }
            AdCloseType.ProgressbarWithClose -> {
                val progress = if (delayMillis > 0) {
                    // The ring shows the fraction of time still remaining. It ticks every 200 ms
                    // so the ring moves smoothly. For example, a 3000 ms delay with 1200 ms left
                    // gives 0.4.
                    countdownTimeLeft(delayMillis, 200L).toFloat() / delayMillis
                } else 0F
                ProgressCloseButton(
                    progress, color, containerColor, progressColor, size,
                    clickableRatio, painter, onClick, onOutsideClick
                )
            }
        }
    }
}

// Remaining countdown time in milliseconds, updated every [intervalMillis].
@Composable
private fun countdownTimeLeft(durationMillis: Long, intervalMillis: Long): Long {
    // The countdown state is built from the duration and the interval, and LifecycleCountdown is
    // given that state to run.
    val state = rememberLifecycleCountdownState(durationMillis, intervalMillis)
    LifecycleCountdown(state)
    return state.timeLeft
}

@Composable
private fun CloseTextButton(
    timeLeft: Long,
    color: Color,
    size: DpSize,
    clickableRatio: Float,
    painter: Painter,
    onClick: () -> Unit,
    onOutsideClick: () -> Unit
) {
    // Integer division truncates. So 1999 ms shows as 1, and anything under 1000 ms already counts
    // as 0 and enables the icon before the timer has fully run out.
    val seconds = (timeLeft / 1000).toInt()
    if (seconds == 0) {
        GenericIconButtonContent(
            painter = painter, onClick = onClick, onOutsideClick = onOutsideClick,
            enabled = true, tint = color, size = size, clickableRatio = clickableRatio
        )
    } else {
        Box(
            modifier = Modifier.size(size).closeButtonBackground(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "$seconds",
                color = color,
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
private fun InvisibleCloseButton(
    timeLeft: Long,
    painter: Painter,
    color: Color,
    size: DpSize,
    clickableRatio: Float,
    onClick: () -> Unit,
    onOutsideClick: () -> Unit
) {
    // During the delay nothing is drawn, not even a tap target, so the close area stays empty
    // until the time left is exactly zero.
    if (timeLeft == 0L) {
        GenericIconButtonContent(
            painter = painter, onClick = onClick, onOutsideClick = onOutsideClick,
            enabled = true, tint = color, size = size, clickableRatio = clickableRatio
        )
    }
}

@Composable
private fun ProgressCloseButton(
    progress: Float,
    color: Color,
    containerColor: Color,
    progressColor: Color,
    size: DpSize,
    clickableRatio: Float,
    painter: Painter,
    onClick: () -> Unit,
    onOutsideClick: () -> Unit
) {
    // Animates between the 200 ms ticks so the ring does not jump. The ring draws this animated
    // value, while enabling uses the raw progress.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
        label = ""
    )
    // Until progress is exactly zero, the icon is disabled and tinted with containerColor, so it
    // looks dimmed under the ring.
    val enabled = progress == 0F
    // Adds one stroke width on each side so the ring surrounds the icon instead of overlapping it.
    // If the stroke were 3 dp, a 24 dp icon would get a 30 dp ring.
    val containerSize = DpSize(
        size.width + ButtonStyles.progressStrokeWidth * 2,
        size.height + ButtonStyles.progressStrokeWidth * 2
    )
    Box(modifier = Modifier, contentAlignment = Alignment.Center) {
        GenericIconButtonContent(
            modifier = Modifier,
            painter = painter, onClick = onClick, onOutsideClick = onOutsideClick,
            enabled = enabled, tint = if (enabled) color else containerColor,
            size = size, clickableRatio = clickableRatio
        )
        // Declared after the icon, so the ring is drawn on top of it in the centered Box.
        CircularProgressIndicator(
            progress = { animatedProgress },
            modifier = Modifier.size(containerSize),
            color = progressColor,
            strokeWidth = ButtonStyles.progressStrokeWidth
        )
    }
}

/**
 * The icon resource id passed here replaces CloseButton's default painter. The size, color and
 * clickable ratio all come from config.
 */
@Composable
fun closeButton(
    config: AdCloseConfig,
    onClick: () -> Unit,
    icon: Int = IconResources.closeIcon,
    onOutsideClick: () -> Unit
): @Composable BoxScope.() -> Unit {
    // The lambda must run inside the caller's Box, because align only exists on BoxScope. That is
    // how config.position places the button.
    return {
        CloseButton(
            type = config.type,
            delay = config.delay,
            modifier = Modifier
                .align(config.position.toAlignment())
                .padding(ButtonStyles.padding),
            color = config.color.toColor(),
            size = config.size.toDpSize(),
            clickableRatio = config.clickableRatio,
            painter = painterResource(icon),
            onClick = onClick,
            onOutsideClick = onOutsideClick
        )
    }
}
