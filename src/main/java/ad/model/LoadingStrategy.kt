package ad.model

/** When an HTML scene loads its content: ahead of time, or when it is shown. */
enum class LoadingStrategy {
    Preload,
    OnDisplay,
}
