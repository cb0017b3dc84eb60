/*
 * Shared seeding, range-check and bit helpers for the generators.
 */
@file:JvmName("RandomUtils")

package random

/**
 * Creates a random generator deterministically initialized with the given [seed].
 */
internal fun fromSeed(seed: Long): AbstractRandom {
    // The low 32 bits of the seed become seed1, the high 32 bits seed2.
    return XorWowRandom(seed.toInt(), (seed shr 32).toInt())
}

fun rangeErrorMessage(from: Any, until: Any) = "Random range is empty: [$from, $until)."

internal fun checkIntRangeNotEmpty(from: Int, until: Int) {
    require(until > from) { rangeErrorMessage(from, until) }
}

internal fun checkLongRangeNotEmpty(from: Long, until: Long) {
    require(until > from) { rangeErrorMessage(from, until) }
}

/**
 * For 8, 28 leading zeros give 32 - 1 - 28 = 3.
 */
internal fun floorLog2(value: Int) =
        Integer.SIZE - 1 - Integer.numberOfLeadingZeros(value)

/**
 * The mask is all ones when bitCount > 0 and zero when it is 0, giving 0.
 */
internal fun takeHighBits(value: Int, bitCount: Int) =
        (value ushr (32 - bitCount)) and (-bitCount shr 31)

/**
 * Joins 26 high and 27 low random bits into a 53-bit fraction in the [0, 1) range.
 */
internal fun makeDouble(hi26: Int, low27: Int): Double =
        ((hi26.toLong() shl 27) + low27) / (1L shl 53).toDouble()
