package app.cyderia

import androidx.compose.ui.graphics.Color
import design.SpacingTokens

/**
 * Fullscreen ad presentation state.
 */
internal data class FullscreenAdUiState(
    val activeSceneIndex: Int = 0,
    val backgroundColor: Color = SpacingTokens.background,
    val overlaySceneIndex: Int = -1,
    val overlayMode: OverlayMode = OverlayMode.None
)
