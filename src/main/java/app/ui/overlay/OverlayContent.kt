/*
 * Draws the store card as a white rounded row with the icon on the left, a text column in the
 * middle and the CTA button on the right. The caller controls placement through the modifier and
 * visibility through isVisible.
 */
package app.ui.overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * The store card: app icon, name, description and the CTA button. Draws nothing while not visible.
 */
@Composable
internal fun OverlayContent(
    modifier: Modifier,
    isVisible: Boolean,
    appIcon: Any?,
    ctaButtonBackgroundColor: Color,
    ctaButtonTextColor: Color,
    onCtaClick: () -> Unit,
    appName: String?,
    description: String?,
    ctaText: String,
) {
    // Returning before any layout means nothing is composed, so the card takes no space while
    // hidden.
    if (!isVisible) return
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is loaded asynchronously at 48 dp, and a null content description marks it as
        // decorative for accessibility.
        AsyncImage(model = appIcon, contentDescription = null, modifier = Modifier.size(48.dp))
        Spacer(Modifier.width(8.dp))
        // The weight gives the text column all width the icon and button leave, so long text does
        // not push the button off the card.
        Column(Modifier.weight(1f)) {
            // A null name or description is left out instead of shown as an empty line. The name
            // is cut to one line, the description to two.
            appName?.let { Text(text = it, color = Color.Black, maxLines = 1) }
            description?.let { Text(text = it, color = Color.DarkGray, maxLines = 2) }
        }
        Button(
            onClick = onCtaClick,
            colors = ButtonDefaults.buttonColors(containerColor = ctaButtonBackgroundColor),
        ) {
            // The CTA label is drawn with the caller's text colour over the button background
            // passed in.
            with(ButtonTextContent(ctaText, ctaButtonTextColor)) { content() }
        }
    }
}
