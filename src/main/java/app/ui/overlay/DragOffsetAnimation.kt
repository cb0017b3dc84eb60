/*
 * Moves the animatable to targetValue at once with snapTo, so the offset follows each drag delta
 * without any animation.
 */
package app.ui.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

// Drag Offset Animation
 class DragOffsetAnimation(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val targetValue: Float
) {
    suspend fun animate() {
        animatable.snapTo(targetValue)
    }
}
