/*
 * Builds a store card for an app that appears after a delay and slides in, returned as BoxScope
 * content for the caller to run inside a Box. The storeOverlay overload that takes models unpacks
 * PromotedAppUiState and AdCtaConfig into the overload that takes plain fields. That overload owns
 * the shown flag, reveals the card after delayMillis and wraps OverlayContent in
 * AnimatedVisibility. dragDismissable adds a drag-down gesture whose dismissal hides the card and
 * then calls onDismiss.
 */
package app.ui.overlay

import ad.model.AdCtaConfig
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.cyderia.PromotedAppUiState
import app.cyderia.pickIconSource
import design.SpacingTokens
import design.toComposeColor
import kotlinx.coroutines.delay
import kotlin.math.roundToInt

// Lets the content be dragged down by up to maxOffset; releasing it past
// thresholdFraction of that distance dismisses it, otherwise it snaps back.
private fun Modifier.dragDismissable(
    maxOffset: Dp,
    thresholdFraction: Float = 0.5f,
    onDismiss: () -> Unit,
): Modifier = composed {
    // Remembered so the offset survives recomposition; it starts at 0, the position the snap-back
    // returns to.
    val offsetY = remember { Animatable(0f) }
    val maxOffsetPx = with(LocalDensity.current) { maxOffset.toPx() }
    // With maxOffset 68.dp at density 2, maxOffsetPx is 136 and the default fraction 0.5 gives a
    // threshold of 68 px.
    val threshold = maxOffsetPx * thresholdFraction
    val coroutineScope = rememberCoroutineScope()
    // The offset lambda reads offsetY during placement, so each drag frame moves the content
    // without recomposing it.
    this
        .offset { IntOffset(0, offsetY.value.roundToInt()) }
        .pointerInput(Unit) {
            // pointerInput is keyed on Unit, so this handler keeps the threshold and onDismiss
            // that were captured when the gesture block first started.
            DragDismissHandler(offsetY, threshold, onDismiss, coroutineScope, maxOffsetPx)
                .invokeWithScope(this)
        }
}

/**
 * Returns a lambda that builds the overlay lambda from the field-based overload and invokes it
 * with its own BoxScope receiver. The icon source comes from pickIconSource, and the colors are
 * converted with toComposeColor.
 */
@Composable
fun storeOverlay(
    alpha: Double = 1.0,
    delayMillis: Long = 0,
    isVisible: Boolean = true,
    onCtaClick: () -> Unit,
    onDismiss: () -> Unit = {},
    alignment: Alignment = Alignment.Center,
    contentPadding: PaddingValues = SpacingTokens.overlayPadding(),
    promotedApp: PromotedAppUiState,
    ctaConfig: AdCtaConfig,
): @Composable BoxScope.() -> Unit = {
    storeOverlay(
        alpha = alpha,
        delayMillis = delayMillis,
        isVisible = isVisible,
        onCtaClick = onCtaClick,
        onDismiss = onDismiss,
        alignment = alignment,
        contentPadding = contentPadding,
        appName = promotedApp.name,
        iconUrlOrRes = promotedApp.pickIconSource(),
        description = promotedApp.description,
        ctaText = ctaConfig.text,
        ctaBackgroundColor = ctaConfig.color.toComposeColor(),
        ctaTextColor = ctaConfig.textColor.toComposeColor()
    )(this)
}

@Composable
fun storeOverlay(
    alpha: Double = 1.0,
    delayMillis: Long = 0,
    isVisible: Boolean = true,
    onCtaClick: () -> Unit,
    onDismiss: () -> Unit = {},
    alignment: Alignment = Alignment.Center,
    contentPadding: PaddingValues = SpacingTokens.overlayPadding(),
    appName: String?,
    iconUrlOrRes: Any?,
    description: String?,
    ctaText: String,
    ctaBackgroundColor: Color,
    ctaTextColor: Color,
): @Composable BoxScope.() -> Unit = {
    var showOverlay by remember { mutableStateOf(false) }
    val maxDragOffset = 68.dp

    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once while the content stays in composition, so a later
        // delayMillis change does not delay again; a zero or negative delay shows the card at
        // once.
        delay(delayMillis)
        // Flipping showOverlay from its initial false lets AnimatedVisibility play the slide-in,
        // starting a full width to the right, over 800 ms.
        showOverlay = true
    }

    val enterAnim = slideInHorizontally(animationSpec = tween(800)) { it }
    val exitAnim = slideOutHorizontally(animationSpec = tween(500)) { it }

    AnimatedVisibility(
        visible = showOverlay,
        modifier = Modifier.align(alignment).padding(contentPadding).alpha(alpha.toFloat()),
        enter = enterAnim,
        exit = exitAnim
    ) {
        OverlayContent(
            modifier = Modifier.dragDismissable(maxOffset = maxDragOffset) {
                // Hiding first starts the 500 ms slide-out to the right; the drag offset is not
                // reset, so the card leaves from where it was released.
                showOverlay = false
                onDismiss()
            },
            isVisible = isVisible,
            appIcon = iconUrlOrRes,
            ctaButtonBackgroundColor = ctaBackgroundColor,
            ctaButtonTextColor = ctaTextColor,
            onCtaClick = onCtaClick,
            appName = appName,
            description = description,
            ctaText = ctaText
        )
    }
}
