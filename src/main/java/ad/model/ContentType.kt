package ad.model

/** Kind of a downloaded asset file. */
enum class ContentType {
    Image,
    Video,
}
