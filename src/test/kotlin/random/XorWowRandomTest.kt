/*
 * Checks XorWowRandom and fromSeed: equal seeds repeat a sequence, ranged draws keep a half-open
 * range, and an empty range or all-zero state is refused.
 */
package random

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XorWowRandomTest {
    @Test
    fun seededGeneratorRepeatsItsSequence() {
        val first = XorWowRandom(42, 7)
        val second = XorWowRandom(42, 7)
        assertEquals(List(20) { first.nextLong() }, List(20) { second.nextLong() })
    }

    @Test
    fun rangedValuesStayInBounds() {
        val random = fromSeed(123L)
        repeat(1000) {
            assertTrue(random.nextInt(-5, 7) in -5 until 7)
            assertTrue(random.nextInt(16) in 0 until 16)
            // The upper bound is exclusive, so even this near-full range never returns
            // Int.MAX_VALUE.
            assertTrue(random.nextInt(Int.MIN_VALUE + 1, Int.MAX_VALUE) != Int.MAX_VALUE)
            assertTrue(random.nextLong(-3L, 1L shl 40) in -3L until (1L shl 40))
            assertTrue(random.nextDouble().let { it >= 0.0 && it < 1.0 })
            assertTrue(AbstractRandom.nextInt(3, 9) in 3 until 9)
        }
        // from equal to until is an empty range.
        assertThrows(IllegalArgumentException::class.java) { random.nextInt(5, 5) }
    }

    @Test
    fun allZeroStateIsRefused() {
        // The first five values are all zero; the sixth being 1 does not make the state
        // acceptable.
        assertThrows(IllegalArgumentException::class.java) { XorWowRandom(0, 0, 0, 0, 0, 1) }
    }
}
