/*
 * Compares values in reverse natural order by swapping the operands; reversing gives
 * AscendingOrder.
 */
package app.comparison

object DescendingOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return AscendingOrder
    }
}
