package repository

import ad.model.PlaybackProgress

/**
 * Turns video playback into progress, mute and pause beacons.
 */
interface PlaybackListener {
    fun onProgress(progress: PlaybackProgress)
    fun sendMuteEvents(isMuted: Boolean)
    fun sendPauseEvents(isPaused: Boolean)
}
