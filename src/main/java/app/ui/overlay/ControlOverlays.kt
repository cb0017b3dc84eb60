/*
 * Builds the CTA button and progress bar overlays of a fullscreen ad as BoxScope content lambdas.
 * Placing them in that scope lets each overlay align itself within the caller's Box, using the
 * position, colours and text from its config.
 */
package app.ui.overlay

import ad.model.AdCtaConfig
import ad.model.AdProgressConfig
import ad.model.PlaybackProgress
import ad.ui.AdPosition
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.cyderia.PromotedAppUiState
import design.SpacingTokens
import design.toAlignment
import design.toComposeColor

/**
 * The CTA button in its configured corner; it shows the promoted app's name when there is one.
 */
@Composable
internal fun CtaOverlay(
    config: AdCtaConfig,
    promotedAppUiState: PromotedAppUiState?,
    onClick: () -> Unit,
): @Composable BoxScope.() -> Unit = {
    Button(
        onClick = onClick,
        modifier = Modifier.align(config.position.toAlignment()).padding(SpacingTokens.padding),
        colors = ButtonDefaults.buttonColors(containerColor = config.color.toComposeColor()),
    ) {
        // With a name "Foo" and CTA text "Install" the label is "Install Foo". With no state or no
        // name it is the CTA text alone.
        val text = promotedAppUiState?.name?.let { "${config.text} $it" } ?: config.text
        // The label is drawn by ButtonTextContent with the configured text colour.
        with(ButtonTextContent(text, config.textColor.toComposeColor())) { content() }
    }
}

/**
 * Playback progress as a bar along the top or bottom edge, as the configured position says.
 */
@Composable
internal fun ProgressOverlay(
    config: AdProgressConfig,
    isPlaying: Boolean,
    playbackProgress: PlaybackProgress,
): @Composable BoxScope.() -> Unit = {
    val alignment = when (config.position) {
        // Only the two top corners put the bar at the top; every other position, including any
        // value added later, puts it at the bottom.
        AdPosition.TopLeft, AdPosition.TopRight -> Alignment.TopCenter
        else -> Alignment.BottomCenter
    }
    LinearProgressIndicator(
        progress = { playbackProgress.fraction },
        modifier = Modifier.align(alignment).fillMaxWidth(),
        color = config.color.toComposeColor(),
    )
}
