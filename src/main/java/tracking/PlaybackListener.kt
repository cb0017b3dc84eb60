package tracking

import ad.model.PlaybackProgress

/**
 * Hears a video asset's playback: mute, play and pause, and progress (for its VAST beacons).
 */
interface PlaybackListener {
    fun onMuteChanged(muted: Boolean)
    fun onPlayingChanged(playing: Boolean)
    fun onProgressUpdate(progress: PlaybackProgress)
}
