/*
 * Holds a click position as integer x and y values.
 */
package ad.model

data class ClickCoordinates(
    val x: Int,
    val y: Int,
)
