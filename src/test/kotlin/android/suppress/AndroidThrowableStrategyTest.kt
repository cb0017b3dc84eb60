/*
 * Checks that AndroidThrowables.addSuppressed attaches the second throwable to the first, so it is
 * the only entry in suppressed.
 */
package android.suppress

import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AndroidThrowableStrategyTest {
    @Test
    fun attachesSuppressedException() {
        val cause = IllegalStateException("cause")
        val exception = RuntimeException("suppressed")
        AndroidThrowables.addSuppressed(cause, exception)
        assertArrayEquals(arrayOf<Throwable>(exception), cause.suppressed)
    }
}
