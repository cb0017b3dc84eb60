/*
 * Gives true only for a non-null list that holds at least one string.
 */
package ad.util

fun List<String>?.isListNotNullOrEmpty(): Boolean = !isNullOrEmpty()
