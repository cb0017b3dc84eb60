package ad.model

/** Load lifecycle of an ad handler: None, Loading, then LoadSuccess or LoadFailure, then Destroyed. */
enum class LoadState {
    None,
    Loading,
    LoadSuccess,
    LoadFailure,
    Destroyed,
}
