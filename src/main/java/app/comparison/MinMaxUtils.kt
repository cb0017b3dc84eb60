/*
 * Adds min and max helpers for floats, ints and comparable values to the comparison helpers. Each
 * helper folds its extra arguments into the first one.
 */
package app.comparison

import kotlin.math.max
import kotlin.math.min

sealed class MinMaxUtils : ComparisonUtils() {
    companion object {
        @JvmStatic
        fun maxOfFloats(a: Float, vararg other: Float): Float {
            var maxValue = a
            // kotlin.math.max returns NaN if either float is NaN, so a single NaN argument makes
            // the whole result NaN.
            other.forEach { maxValue = max(maxValue, it) }
            return maxValue
        }

        @JvmStatic
        fun minOfFloats(a: Float, vararg other: Float): Float {
            var minValue = a
            other.forEach { minValue = min(minValue, it) }
            return minValue
        }

        @JvmStatic
        fun maxOfInts(a: Int, vararg other: Int): Int {
            var maxValue = a
            other.forEach { maxValue = max(maxValue, it) }
            return maxValue
        }

        @JvmStatic
        fun <T : Comparable<T>> maxOfValues(a: T, b: T): T {
            // On a tie this returns a, the first argument; minOfValues does the same.
            return if (a >= b) a else b
        }

        @JvmStatic
        fun <T : Comparable<T>> minOfValues(a: T, b: T): T {
            return if (a <= b) a else b
        }
    }
}
