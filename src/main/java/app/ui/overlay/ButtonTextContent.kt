/*
 * Draws the stored text in the stored color at SpacingTokens.ctaTextSize(); as a RowScope member
 * extension, content() can only be called inside a row scope.
 */
package app.ui.overlay

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import design.SpacingTokens

// Button Text Content
 class ButtonTextContent(
    private val text: String,
    private val color: Color
) {
    @Composable
    fun RowScope.content() {
        Text(
            text = text,
            color = color,
            fontSize = SpacingTokens.ctaTextSize()
        )
    }
}
