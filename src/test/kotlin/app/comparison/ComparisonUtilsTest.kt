/*
 * Sorts sample people with ComparisonUtils.compareBy, by age and then by name, and checks the
 * order.
 */
package app.comparison

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComparisonUtilsTest {
    private data class Person(val age: Int?, val name: String?)

    @Test
    fun compareByFallsThroughSelectorsAndOrdersNullsFirst() {
        val people = listOf(Person(30, "b"), Person(null, "z"), Person(30, "a"), Person(30, null), Person(20, "c"))
        /**
         * Name decides only when ages are equal, and null comes before any value: Person(null,
         * "z") sorts first, and Person(30, null) comes before Person(30, "a").
         */
        val sorted = people.sortedWith { a, b -> ComparisonUtils.compareBy(a, b, { age }, { name }) }
        assertEquals(
            listOf(Person(null, "z"), Person(20, "c"), Person(30, null), Person(30, "a"), Person(30, "b")),
            sorted,
        )
    }
}
