/*
 * Draws the ad privacy icon button and builds a BoxScope content lambda that places it in a corner
 * chosen from the privacy config. privacyButton resolves alignment and both colors from the config
 * through ButtonStyles, then hands them to PrivacyButton, which centers the shared icon button
 * content inside a Box carrying the caller's modifier.
 */
package app.ui.overlay

import ad.model.AdPrivacyConfig
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import design.ButtonStyles
import design.SpacingTokens
import resources.IconResources

@Composable
fun PrivacyButton(
    modifier: Modifier,
    onClick: () -> Unit,
    color: Long,
    disabledColor: Long,
    painter: Painter = painterResource(IconResources.privacy)
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        GenericIconButtonContent(
            icon = painter,
            onClick = { onClick() },
            contentDescription = "privacy",
            disabledColor = disabledColor,
            color = color
        )
    }
}


@Composable
fun privacyButton(
    config: AdPrivacyConfig,
    onClick: () -> Unit
): @Composable BoxScope.() -> Unit {
    // The lambda must run inside a BoxScope, because align exists only there; config values are
    // read each time it runs.
    return {
        val alignment = ButtonStyles.alignmentOf(config.position)
        // Padding comes after align, so the button sits inset from the chosen corner's edges.
        PrivacyButton(
            modifier = Modifier
                .align(
                    alignment
                )
                .padding(SpacingTokens.edgePadding()),
            onClick = onClick,
            color = ButtonStyles.colorOf(config.color),
            disabledColor = ButtonStyles.disabledColorOf(config.color)
        )
    }
}
