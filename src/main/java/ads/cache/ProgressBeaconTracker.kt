/*
 * Turns playback progress and mute or pause changes into tracking beacons sent through a
 * BeaconSink. onProgress keeps a cursor into the percentage trackers and a set of fired offset
 * indices, so each progress URL is sent at most once per instance. It also stores the playhead
 * second that later mute and pause events use as the CONTENTPLAYHEAD macro.
 */
package ads.cache

import ad.model.AdEventTrackers
import ad.model.PlaybackProgress
import repository.BeaconSink
import repository.PlaybackListener

class ProgressBeaconTracker(
    private val assetUri: String,
    private val tracking: AdEventTrackers,
    private val tracker: BeaconSink
) : PlaybackListener {

    /**
     * Index of the first percentage tracker not yet sent. The drain loop stops at the first
     * tracker above the current percentage, so it expects these trackers in ascending percent
     * order.
     */
    private var nextCheckpointIndex: Int = 0
    private val firedEvents = mutableSetOf<Int>()
    private var playheadSeconds: Int = 0

    override fun onProgress(progress: PlaybackProgress) {
        playheadSeconds = progress.positionSeconds.toInt()
        // The value is truncated, so a fraction of 0.249 gives 24 and a 25% checkpoint waits for a
        // later update.
        val percentage = (progress.fraction * 100).toInt()

        val pending = mutableListOf<String>()

        // Drain all pct checkpoints at or below the current percentage.
        while (nextCheckpointIndex < tracking.percentageProgressTrackers.size) {
            val checkpoint = tracking.percentageProgressTrackers[nextCheckpointIndex]
            if (checkpoint.percent <= percentage) {
                pending += checkpoint.url
                nextCheckpointIndex++
            } else {
                break
            }
        }

        // Collect every unfired offset event at or below the current playhead second.
        // Scans every offset tracker without stopping early and remembers each one fired, so it
        // does not rely on offsets being sorted.
        tracking.timeProgressTrackers.forEachIndexed { index, t ->
            if (t.offsetSeconds <= playheadSeconds && firedEvents.add(index)) {
                pending += t.url
            }
        }

        // All newly reached URLs go out in one send call that shares a single macro map.
        if (pending.isNotEmpty()) {
            val macros = buildMacros(playheadSeconds, assetUri)
            tracker.send(pending, macros)
        }
    }

    override fun sendMuteEvents(isMuted: Boolean) {
        try {
            val urls = if (isMuted) tracking.mute else tracking.unMute
            val macros = buildMacros(playheadSeconds, assetUri)
            tracker.send(urls, macros)
        } catch (_: Throwable) {
        }
    }

    override fun sendPauseEvents(isPaused: Boolean) {
        try {
            val urls = if (isPaused) tracking.pause else tracking.resume
            val macros = buildMacros(playheadSeconds, assetUri)
            tracker.send(urls, macros)
        } catch (_: Throwable) {
        }
    }

    private fun buildMacros(playhead: Int, asset: String): Map<String, String> =
        mapOf("CONTENTPLAYHEAD" to playhead.toString(), "ASSETURI" to asset)
}
