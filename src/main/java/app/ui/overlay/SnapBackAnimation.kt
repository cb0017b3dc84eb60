/*
 * Animates the shared offset back to 0, the resting position, over a 300 ms tween when a drag is
 * released at or below threshold.
 */
package app.ui.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

// Snap Back Animation
 class SnapBackAnimation(
    private val animatable: Animatable<Float, AnimationVector1D>
) {
    suspend fun animate() {
        animatable.animateTo(
            targetValue = 0f,
            animationSpec = tween(300)
        )
    }
}
