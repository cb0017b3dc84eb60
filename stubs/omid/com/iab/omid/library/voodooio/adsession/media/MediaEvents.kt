/*
 * Stand-in for the OM SDK's media events (see Omid.kt). Progress events go in order: start,
 * firstQuartile, midpoint, thirdQuartile, complete, each once; pause, resume, volume changes and
 * interactions come after start. Each event is recorded as "media:<name>" in AdSession.events.
 */
package com.iab.omid.library.voodooio.adsession.media

import com.iab.omid.library.voodooio.adsession.AdSession
import com.iab.omid.library.voodooio.adsession.Owner

enum class InteractionType { CLICK }

enum class Position { STANDALONE }

class VastProperties private constructor(
    val isSkippable: Boolean,
    val skipOffset: Float?,
    val isAutoPlay: Boolean,
    val position: Position,
) {
    internal fun describe() =
        if (isSkippable) "skippable($skipOffset),autoPlay=$isAutoPlay" else "nonSkippable,autoPlay=$isAutoPlay"

    companion object {
        fun createVastPropertiesForSkippableMedia(skipOffset: Float, isAutoPlay: Boolean, position: Position) =
            VastProperties(true, skipOffset, isAutoPlay, position)

        fun createVastPropertiesForNonSkippableMedia(isAutoPlay: Boolean, position: Position) =
            VastProperties(false, null, isAutoPlay, position)
    }
}

class MediaEvents private constructor(private val session: AdSession) {
    private val progress = listOf("start", "firstQuartile", "midpoint", "thirdQuartile", "complete")
    private var next = 0

    /**
     * This stub checks a fixed order of progress events here and in afterStart; the OM SDK does
     * not reject media events for coming in a different order.
     */
    private fun progress(name: String, detail: String = "") {
        check(progress.getOrNull(next) == name) { "Media event $name out of order" }
        session.record("media:$name$detail")
        next++
    }

    private fun afterStart(event: String) {
        check(next > 0) { "Media events not started" }
        session.record("media:$event")
    }

    fun start(duration: Float, mediaPlayerVolume: Float) {
        require(duration > 0f) { "Invalid media duration" }
        require(mediaPlayerVolume in 0f..1f) { "Invalid media volume" }
        progress("start", "($duration,$mediaPlayerVolume)")
    }

    fun firstQuartile() = progress("firstQuartile")

    fun midpoint() = progress("midpoint")

    fun thirdQuartile() = progress("thirdQuartile")

    fun complete() = progress("complete")

    fun pause() = afterStart("pause")

    fun resume() = afterStart("resume")

    fun volumeChange(mediaPlayerVolume: Float) {
        require(mediaPlayerVolume in 0f..1f) { "Invalid media volume" }
        afterStart("volumeChange($mediaPlayerVolume)")
    }

    fun adUserInteraction(interactionType: InteractionType) {
        session.record("media:adUserInteraction($interactionType)")
    }

    companion object {
        fun createMediaEvents(session: AdSession): MediaEvents {
            check(session.configuration.mediaEventsOwner == Owner.NATIVE) { "Media events owner is not native" }
            check(!session.hasMediaEvents) { "MediaEvents already exists for AdSession" }
            check(!session.isFinished) { "AdSession is finished" }
            return MediaEvents(session).also { session.hasMediaEvents = true }
        }
    }
}
