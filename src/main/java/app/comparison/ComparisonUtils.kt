/*
 * Compares two values field by field, with null values handled as well. compareBy runs its
 * selectors in order through compareNullable, and naturalOrder returns the shared AscendingOrder
 * comparator cast to the requested type.
 */
package app.comparison

sealed class ComparisonUtils {
    companion object {
        @JvmStatic
        fun <T : Comparable<T>> compareNullable(a: T?, b: T?): Int {
            return when {
                a === b -> 0

                // Null sorts before any value. Two nulls are caught by the identity check above
                // and compare equal.
                a == null -> -1

                b == null -> 1

                else -> a.compareTo(b)
            }
        }

        @JvmStatic
        fun <T> compareBy(
            a: T,
            b: T,
            vararg selectors: T.() -> Comparable<*>?,
        ): Int {
            // Throws IllegalArgumentException when no selectors are given.
            require(selectors.isNotEmpty())
            return compareBySelectors(a, b, selectors)
        }

        @JvmStatic
        private fun <T> compareBySelectors(
            a: T,
            b: T,
            selectors: Array<out T.() -> Comparable<*>?>,
        ): Int {
            var result: Int
            for (fn in selectors) {
                @Suppress("UNCHECKED_CAST")
                result =
                    compareNullable(
                        fn.invoke(a) as Comparable<Any>?,
                        fn.invoke(b) as Comparable<Any>?,
                    )
                // The first selector that does not tie decides the result. For example, with
                // selectors for age then name, ages 30 and 30 tie, so the names decide.
                if (result != 0) return result
            }

            return 0
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Comparable<T>> naturalOrder(): Comparator<T> = AscendingOrder as Comparator<T>
    }
}
