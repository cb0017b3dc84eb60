/*
 * Models an ad click's target URL and tracker URLs; Fullscreen is a fixed record, while
 * MutableClickThrough subclasses add an enabled flag and return changed copies via copy.
 */
package ad.model

/**
 * 点击跳转
 */
sealed interface ClickThrough {
    
    val url: String?
    val clickTrackers: List<String>
    
    data class Fullscreen(
        override val url: String?,
        override val clickTrackers: List<String>,
        val redirectionTrackers: List<String>
    ) : ClickThrough
    
    sealed class MutableClickThrough : ClickThrough {
        abstract override val url: String?
        abstract override val clickTrackers: List<String>
        abstract val enabled: Boolean
        abstract val redirectionTrackers: List<String>
        
        /**
         * Each parameter defaults to the current value, so callers change only the fields they
         * pass.
         */
        abstract fun copy(
            url: String? = this.url,
            clickTrackers: List<String> = this.clickTrackers,
            enabled: Boolean = this.enabled,
            redirectionTrackers: List<String> = this.redirectionTrackers
        ): MutableClickThrough

        abstract override fun hashCode(): Int
    }
    
}
