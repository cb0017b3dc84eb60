/*
 * Video player events as a closed set; of the six, only Paused and Seeked carry a position value.
 */
package state

/** Video player state events. */
sealed interface PlaybackState {
    data object Playing : PlaybackState

    data class Paused(val position: Long) : PlaybackState

    data class Seeked(val position: Long) : PlaybackState

    data object Buffering : PlaybackState

    data object Muted : PlaybackState

    data object Completed : PlaybackState
}
