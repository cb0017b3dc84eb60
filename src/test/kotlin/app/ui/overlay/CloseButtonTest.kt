package app.ui.overlay

import ad.model.AdCloseConfig
import ad.ui.AdCloseType
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import app.ui.clickLast
import app.ui.idleUntil
import app.ui.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CloseButtonTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()

    @Test
    fun countsDownItsDelayThenCloses() {
        var closed = 0
        activity.get().setContent {
            Box(Modifier.fillMaxSize()) {
                closeButton(AdCloseConfig(type = AdCloseType.CountdownWithClose, delay = 2), onClick = { closed++ }, onOutsideClick = {})(this)
            }
        }
        // The delay shows in whole seconds (a busy machine may let it tick once before the first look).
        idleUntil(2_000) { activity.get().texts().isNotEmpty() }
        assertTrue(activity.get().texts().single() in listOf("2", "1"))
        idleUntil(3_000) { "1" in activity.get().texts() }
        assertEquals(listOf("1"), activity.get().texts())
        // Paused, the countdown stands still.
        activity.pause().stop()
        Thread.sleep(1_200)
        activity.start().resume()
        assertEquals(listOf("1"), activity.get().texts())
        // Paused and resumed without a stop (a dialog in front), it goes on.
        activity.pause().resume()
        idleUntil(3_000) { activity.get().texts().isEmpty() }
        activity.get().clickLast()
        assertEquals(1, closed)
    }
}
