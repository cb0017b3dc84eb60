package app.ui.overlay

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/**
 * [GenericIconButton] as the close button calls it: taps outside the clickable ratio go to
 * onOutsideClick.
 */
@Composable
internal fun GenericIconButtonContent(
    modifier: Modifier = Modifier,
    painter: Painter,
    onClick: () -> Unit,
    onOutsideClick: () -> Unit,
    enabled: Boolean,
    tint: Color,
    size: DpSize,
    clickableRatio: Float,
) = GenericIconButton(
    modifier = modifier,
    painter = painter,
    onClick = onClick,
    onDisabledClick = onOutsideClick,
    enabled = enabled,
    tint = tint,
    size = size,
    fraction = clickableRatio,
)

/**
 * [GenericIconButton] with ARGB colours and the default button size, as the play and privacy
 * buttons call it.
 */
@Composable
internal fun GenericIconButtonContent(
    icon: Painter,
    onClick: () -> Unit,
    contentDescription: String?,
    disabledColor: Long,
    color: Long,
    enabled: Boolean = true,
) = GenericIconButton(
    painter = icon,
    onClick = onClick,
    enabled = enabled,
    contentDescription = contentDescription,
    tint = Color(if (enabled) color else disabledColor),
    size = DpSize(26.dp, 26.dp),
)
