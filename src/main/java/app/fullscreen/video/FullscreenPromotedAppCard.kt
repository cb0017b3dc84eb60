/*
 * Draws a full-screen promoted-app card from PromotedViewModel state. The card is a centered
 * column holding the icon, the app name and a call-to-action button over the configured background
 * color, with an optional full-card click layer and a close control on top. Every user action goes
 * through small private handlers back into the view model, either as onClicked with an AdElement,
 * sometimes with a size, or as onClose.
 */
package app.fullscreen.video

import ad.mapping.AdSize
import ads.AdElement
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fullscreen.PromotedViewModel
import app.cyderia.pickIconSource
import app.ui.modifier.adElementClickable
import app.ui.overlay.closeButton
import coil.compose.AsyncImage
import design.toComposeColor

@Composable
fun FullscreenPromotedAppCard(
    viewModel: PromotedViewModel,
    modifier: Modifier = Modifier
) {
    // collectAsState subscribes for as long as this composable stays in composition, and the three
    // locals below are read again on every recomposition.
    val uiState by viewModel.uiState.collectAsState()
    val content = uiState.promotedAppUiState
    val config = uiState.config

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(uiState.backgroundColor)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The null passed to AsyncImage is its content description, so accessibility services
            // do not announce the icon.
            val iconSource = content.pickIconSource()
            AsyncImage(
                iconSource,
                null,
                Modifier
                    .height(130.dp)
                    .clip(RoundedCornerShape(24.dp))
            )

            Spacer(modifier = Modifier.height(30.dp))

            // A missing name renders as empty text instead of failing, and a long name stops at
            // three lines with an ellipsis.
            Text(
                text = content.name.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp)
                    .wrapContentHeight(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold
                )
            )

            Spacer(modifier = Modifier.height(30.dp))

            // The CTA reports AdElement.Cta without a size, unlike the full-card layer below.
            Button(
                onClick = { onCtaButtonClick(viewModel) },
                modifier = Modifier
                    .height(52.dp)
                    .widthIn(min = 120.dp),
                shape = RoundedCornerShape(26.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = config.ctaConfig.color.toComposeColor(),
                    contentColor = config.ctaConfig.textColor.toComposeColor()
                )
            ) {
                Text(
                    text = config.ctaConfig.text,
                    fontSize = 22.sp,
                    color = config.ctaConfig.textColor.toComposeColor()
                )
            }
        }

        // Covers the whole card as a click target when redirection is enabled
        if (uiState.isRedirectionEnabled) {
            // This box is declared after the column, so it is drawn on top of it, and
            // matchParentSize sizes it to the Box without changing the Box's own measurement.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .adElementClickable(
                        element = AdElement.MainMedia,
                        onClick = { element, w, h -> onElementClick(viewModel, element, w, h) }
                    )
            )
        }

        // The close control is composed last so it sits above the click layer. closeButton returns
        // a function, which is applied to this Box's scope to place the control.
        closeButton(
            config = uiState.effectiveCloseConfig,
            onClick = { onCloseClick(viewModel) },
            onOutsideClick = { onCloseOutsideClick(viewModel) }
        )(this)
    }
}

private fun onCtaButtonClick(viewModel: PromotedViewModel) {
    viewModel.onClicked(AdElement.Cta)
}

private fun onElementClick(viewModel: PromotedViewModel, element: AdElement, w: Int, h: Int) {
    // This forwards the width and height reported by adElementClickable as an AdSize, together
    // with the clicked element.
    viewModel.onClicked(element, AdSize(w, h))
}

private fun onCloseClick(viewModel: PromotedViewModel) {
    // Only this path calls onClose; the outside tap below does not.
    viewModel.onClose()
}

private fun onCloseOutsideClick(viewModel: PromotedViewModel) {
    // A tap outside the close control counts as a click on AdElement.Close, not as a close
    // request.
    viewModel.onClicked(AdElement.Close)
}
