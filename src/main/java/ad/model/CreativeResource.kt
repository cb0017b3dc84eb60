/*
 * Describes three kinds of creative content, each with a default priority: Image 0, IFrame 1, Html
 * 2.
 */
package ad.model

/**
 * 广告创意资源
 */
sealed interface CreativeResource {
    /**
     * Defaults are overridable per instance.
     */
    val priority: Int
    
    /**
     * 图片资源
     */
    data class Image(
        val url: String,
        override val priority: Int = 0
    ) : CreativeResource
    
    /**
     * IFRAME 资源
     */
    data class IFrame(
        val url: String,
        override val priority: Int = 1
    ) : CreativeResource
    
    /**
     * HTML 资源
     */
    data class Html(
        val content: String,
        override val priority: Int = 2
    ) : CreativeResource
}
