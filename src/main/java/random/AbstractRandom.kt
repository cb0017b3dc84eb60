/*
 * Defines a random generator whose range methods rest on two primitives, nextBits and nextInt,
 * supplied by subclasses. Int and Long ranges use a power-of-two fast path, rejection sampling for
 * other spans, and redraw-until-inside when the span overflows. The companion forwards every call
 * to one shared default generator and serializes back to that same singleton.
 */
package random

import java.io.Serializable

/**
 * A pseudo-random number generator.
 */
abstract class AbstractRandom {

    /**
     * Generates the next significant [bitCount] random bits.
     */
    abstract fun nextBits(bitCount: Int): Int

    /**
     * Generates the next random Int from the [0, 0xffffffff] range.
     */
    abstract fun nextInt(): Int

    /**
     * Returns a random Int value uniformly distributed between
     * zero (inclusive) and the specified [until] value (exclusive).
     *
     * [until] value must be positive
     *
     * @throws [IllegalArgumentException] if [until] value is non-positive.
     */
    open fun nextInt(until: Int): Int = nextInt(0, until)

    /**
     * Returns a random Int value from the specified range.
     *
     * [from] value must be less than [until] value.
     * This function does not allocate any objects.
     *
     * @throws [IllegalArgumentException] if [from] value is greater or equal to [until] value.
     */
    open fun nextInt(from: Int, until: Int): Int {
        // Rejects until <= from with IllegalArgumentException before any bits are drawn.
        checkIntRangeNotEmpty(from, until)

        val range = until - from
        // A non-positive difference means until - from overflowed, e.g. from = -2e9, until = 2e9;
        // more than half of all Ints then lie inside, so redrawing whole Ints ends quickly.
        if (range <= 0 && range != Int.MIN_VALUE) {
            while (true) {
                val rnd = nextInt()
                if (from <= rnd && rnd < until) {
                    return rnd
                }
            }
        } else if ((range and -range) == range) {                              // fast path for power of 2
            return from + nextBits(floorLog2(range))
        }
        while (true) {
            val rnd = nextInt() ushr 1
            val n = rnd % range
            // rnd - n is the start of rnd's block of range values; adding range - 1 overflows only
            // if that block passes Int.MAX_VALUE, so the partial top block is redrawn and every
            // remainder stays equally likely.
            if (rnd - n + (range - 1) >= 0) {
                return from + n
            }
        }
    }

    /**
     * Generates the next random Long from the [0, 0xffffffffffffffff] range.
     */
    open fun nextLong(): Long = (nextInt().toLong() shl 32) + nextInt()

    /**
     * Returns a random Long value from the specified range.
     *
     * [from] value must be less than [until] value.
     *
     * @throws [IllegalArgumentException] if [from] value is greater or equal to [until] value.
     */
    open fun nextLong(
        from: Long,
        until: Long,
    ): Long {
        checkLongRangeNotEmpty(from, until)

        val range = until - from
        if (range > 0) {
            if ((range and -range) == range) {
                val nLow: Int = range.toInt()
                val nHigh: Int = (range ushr 32).toInt()
                // A single-bit range with a non-zero low word is below 2^32, so one nextBits call
                // covers it.
                if (nLow != 0) {
                    val bits = nextBits(floorLog2(nLow))
                    return from + (bits.toLong() and 0xffffffffL)
                } else if (nHigh == 1) {
                    val bits = nextInt()
                    return from + (bits.toLong() and 0xffffffffL)
                } else {
                    // For range 2^40, nHigh is 2^8, so 8 high bits come from nextBits and the low
                    // 32 from another nextInt.
                    val bits = nextBits(floorLog2(nHigh))
                    return from + ((bits.toLong() shl 32) + (nextInt().toLong() and 0xffffffffL))
                }
            } else {
                while (true) {
                    val rnd = nextLong() ushr 1
                    val n = rnd % range
                    if (rnd - n + (range - 1) >= 0L) return from + n
                }
            }
        }

        // Reached only when until - from is not positive as a Long, meaning the span covers at
        // least half of all Longs.
        var rnd: Long
        do {
            rnd = nextLong()
        } while (rnd !in from..<until)

        return rnd
    }

    /**
     * Generates the next random Double from the [0, 1) range.
     */
    open fun nextDouble(): Double = makeDouble(nextBits(26), nextBits(27))

    /**
     * Generates the next random Float from the [0, 1) range.
     */
    open fun nextFloat(): Float = nextBits(24) / (1 shl 24).toFloat()

    companion object Companion : AbstractRandom(), Serializable {
        private val defaultRandom: AbstractRandom = platform.Platform.defaultRandom()

        override fun nextBits(bitCount: Int) = defaultRandom.nextBits(bitCount)

        override fun nextInt() = defaultRandom.nextInt()

        override fun nextInt(until: Int) = defaultRandom.nextInt(until)

        override fun nextInt(from: Int, until: Int) = defaultRandom.nextInt(from, until)

        override fun nextLong() = defaultRandom.nextLong()

        override fun nextLong(from: Long, until: Long) = defaultRandom.nextLong(from, until)

        override fun nextDouble() = defaultRandom.nextDouble()

        override fun nextFloat() = defaultRandom.nextFloat()

        // serializes as a token that resolves back to this singleton
        private fun writeReplace(): Any = Companion.SerializedForm

        // It has no fields, so the stream carries none of the default generator's state.
        private object SerializedForm : Serializable {
            private fun readResolve(): Any = Companion
        }
    }
}
