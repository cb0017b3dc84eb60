/*
 * Exercises the beacon path against a local ad server and a recording sink: BeaconDispatcher fills
 * macros before sending, and ProgressBeaconTracker fires each progress beacon no more than once as
 * playback advances.
 */
package ads.cache

import ad.model.AdEventTrackers
import ad.model.PlaybackProgress
import ad.model.ProgressEvent
import ad.model.TimedEvent
import app.sdk.SdkConfig
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import remote.RemoteDataSource
import repository.BeaconSink
import stubs.adserver.AdServerStandIn

@RunWith(RobolectricTestRunner::class)
class BeaconTrackingTest {

    @Test
    fun dispatcherSubstitutesMacrosAndTimestampsAndStripsUnknownOnes() = runBlocking {
        val server = AdServerStandIn().start()
        try {
            SdkConfig.set(SdkConfig(serverUrl = server.url))
            val job = Job()
            // The scope's Job belongs to the test, so the sends launched in it can be awaited
            // below.
            val dispatcher = BeaconDispatcher(RemoteDataSource(HttpClient(OkHttp)), CoroutineScope(Dispatchers.IO + job))
            // Taken before sending, so the unix timestamp macro must land within five seconds
            // after it.
            val before = System.currentTimeMillis() / 1000

            // CONTENTPLAYHEAD comes from the macro map, both timestamps are filled by the
            // dispatcher, and the unknown [OTHER] is replaced by an empty value.
            assertTrue(dispatcher.send(listOf("${server.url}/beacon/e?p=[CONTENTPLAYHEAD]&t=[TIMESTAMP_UNIX]&i=[TIMESTAMP_ISO]&x=[OTHER]"), mapOf("CONTENTPLAYHEAD" to "7")))
            // An empty URL list sends nothing and returns false.
            assertEquals(false, dispatcher.send(emptyList(), emptyMap()))
            job.children.toList().joinAll()

            // Splits the one recorded beacon's query string into a name-to-value map.
            val query = server.beacons.single().substringAfter('?').split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
            assertEquals("7", query["p"])
            assertTrue(query.getValue("t").toLong() in before..before + 5)
            assertTrue(query.getValue("i").matches(Regex("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}Z")))
            assertEquals("", query["x"])
        } finally {
            server.stop()
        }
    }

    @Test
    fun progressTrackerFiresEachQuartileAndOffsetOnce() {
        val sent = mutableListOf<Pair<List<String>, Map<String, String>>>()
        val sink = object : BeaconSink {
            // Records each call; add on a list returns true, so every send reports success.
            override fun send(urls: List<String>, macros: Map<String, String>): Boolean = sent.add(urls to macros)
        }
        // Time trackers are listed 3 s before 1 s, and the percentage trackers as the four
        // quartiles.
        val trackers = AdEventTrackers(
            mute = listOf("mute"), unMute = listOf("unmute"), pause = listOf("pause"), resume = listOf("resume"),
            timeProgressTrackers = listOf(TimedEvent("at3s", 3000), TimedEvent("at1s", 1000)),
            percentageProgressTrackers = listOf(25, 50, 75, 100).map { ProgressEvent("q$it", it) },
        )
        val tracker = ProgressBeaconTracker("asset.mp4", trackers, sink)

        // Positions in ms of a 4000 ms video: 1000 fires q25 and at1s in one batch, 1500 nothing,
        // 2000 q50, 3000 q75 and at3s, the repeated 3000 nothing, and 4000 q100.
        listOf(0L, 1000L, 1500L, 2000L, 3000L, 3000L, 4000L).forEach { tracker.onProgress(PlaybackProgress(it, 4000)) }
        tracker.sendMuteEvents(isMuted = true)

        assertEquals(
            listOf(listOf("q25", "at1s"), listOf("q50"), listOf("q75", "at3s"), listOf("q100"), listOf("mute")),
            sent.map { it.first }
        )
        // The mute beacon carries the latest playhead, 4000 ms as whole seconds, and the asset URI
        // passed to the tracker.
        assertEquals(mapOf("CONTENTPLAYHEAD" to "4", "ASSETURI" to "asset.mp4"), sent.last().second)
    }
}
