/*
 * Compares values in natural order; reversing gives DescendingOrder, whose reverse gives this
 * back.
 */
package app.comparison

object AscendingOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return DescendingOrder
    }
}
