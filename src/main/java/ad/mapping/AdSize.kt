package ad.mapping

/** The size of a tapped view, x by y; the click position is taken from it. */
data class AdSize(
    val x: Int,
    val y: Int,
)
