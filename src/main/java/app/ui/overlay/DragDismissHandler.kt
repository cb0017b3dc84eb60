/*
 * Turns vertical drags into a downward offset held in a shared Animatable, then on release either
 * dismisses or animates back. Each delta is clamped and applied through DragOffsetAnimation. On
 * release the value is compared with threshold: above it onDismiss is called, otherwise
 * SnapBackAnimation runs.
 */
package app.ui.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Drag Dismiss Handler
 class DragDismissHandler(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val threshold: Float,
    private val onDismiss: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val maxOffset: Float
) {
    suspend fun invokeWithScope(scope: PointerInputScope) {
        scope.detectVerticalDragGestures(
            onDragEnd = { onDragEnd() },
            onVerticalDrag = { change, dragAmount -> onDragDelta(change, dragAmount) }
        )
    }

    private fun onDragEnd() {
        if (animatable.value > threshold) {
            onDismiss()
        } else {
            coroutineScope.launch {
                SnapBackAnimation(animatable).animate()
            }
        }
    }

    private fun onDragDelta(change: PointerInputChange, dragAmount: Float) {
        change.consume()
        // Keeps the offset within 0..maxOffset: at 0, a delta of -12 stays 0; at 136 with
        // maxOffset 136, +20 stays 136.
        val newValue = (animatable.value + dragAmount).coerceIn(0f, maxOffset)
        coroutineScope.launch {
            DragOffsetAnimation(animatable, newValue).animate()
        }
    }
}
