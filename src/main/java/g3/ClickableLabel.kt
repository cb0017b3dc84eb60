package g3

import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * A transparent layer over a media asset: its plain View, handed to [onMeasured] once created,
 * stands for the asset in visibility and measurement; the optional [label] in its corner reports
 * taps to [onClicked]. Taps elsewhere pass through to what lies below.
 */
@Composable
internal fun ClickableLabel(
    label: String?,
    modifier: Modifier = Modifier,
    onMeasured: (View) -> Unit,
    onClicked: () -> Unit,
) {
    Box(modifier = modifier) {
        AndroidView(
            modifier = Modifier.matchParentSize(),
            factory = { context -> View(context).also(onMeasured) },
        )
        if (label != null) {
            Text(
                text = label,
                color = Color.White,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(4.dp)
                    .clickable { onClicked() },
            )
        }
    }
}
