/*
 * Checks that FlowEmitOnLambda, given Schedulers.Main, collects the source on the main looper. The
 * collector gets nothing when the lambda is invoked, and gets every value in order once the looper
 * is idled.
 */
package com.renlarix.videoplayer.endcard

import android.os.Looper
import com.renlarix.sdk.concurrency.Schedulers
import com.renlarix.sdk.rx.Flow
import com.renlarix.sdk.rx.FlowCollector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlowEmitOnLambdaTest {
    @Test
    fun collectsSourceOnScheduler() {
        val collected = mutableListOf<String>()
        val source = Flow<String> { it.emit("a"); it.emit("b") }
        FlowEmitOnLambda(source, Schedulers.Main)(FlowCollector { collected += it })
        // Still empty because the collection was only queued on the main looper.
        assertEquals(emptyList<String>(), collected)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("a", "b"), collected)
    }
}
