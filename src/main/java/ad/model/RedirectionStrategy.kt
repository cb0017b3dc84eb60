package ad.model

/** Whether a scene's clicks may redirect to the store or browser. */
enum class RedirectionStrategy {
    EnableAll,
    DisableAll,
}
