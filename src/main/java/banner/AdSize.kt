/*
 * A banner's size in dp.
 */
package banner

public data class AdSize(public val width: Int, public val height: Int) {
    public companion object {
        public val BANNER: AdSize = AdSize(320, 50)
        public val MEDIUM_RECTANGLE: AdSize = AdSize(300, 250)
    }
}
