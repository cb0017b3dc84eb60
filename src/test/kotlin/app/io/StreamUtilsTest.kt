/*
 * Checks that StreamUtils copies and reads a 10,000-byte stream in full when the buffer size does
 * not divide it evenly.
 */
package app.io

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StreamUtilsTest {
    @Test
    fun copiesTheWholeStreamAcrossBuffers() {
        val data = ByteArray(10_000) { it.toByte() }
        val out = ByteArrayOutputStream()
        // 333-byte reads give 30 full buffers (9,990 bytes) plus a 10-byte remainder, and the
        // returned count is the total, 10,000.
        assertEquals(10_000L, StreamUtils.copyStream(ByteArrayInputStream(data), out, bufferSize = 333))
        assertArrayEquals(data, out.toByteArray())
        assertArrayEquals(data, StreamUtils.readBytes(ByteArrayInputStream(data)))
    }
}
