/*
 * Gives TelemetryPayloadParser one JSON object that has every supported value type, one bad value
 * and one unknown key. The test builds the expected SessionData by hand, decodes the parser's
 * Base64 protobuf output and compares the two. It also checks the list of errors.
 */
package app.events

import java.util.Base64
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TelemetryPayloadParserTest {
    @Test
    fun encodesEveryValueTypeAndReportsMalformedValues() {
        // "count_req" is a numeric string and still becomes the int 7. "game_count" cannot be read
        // as an int, so it is reported and left unset. "foo" is not a known key and ends up in
        // extraSignals as JSON text.
        val json = JSONObject(
            """{"date":"2026-12-16","count_req":"7","game_count":"many",
               "keyboard_lang":["en","fr"],"perf_metrics":{"bad_frames":2,"terrible_frames":1},
               "purchase_since_install":[{"id":"p1","type":"iap","price":1.5,"currency":"EUR"}],
               "last_x_session_desc":[{"placement":"fs","cpm":2.5,"is_shown":1}],
               "has_last_click":{"fs":1,"rv":0},"rev_gen":{"fs":0.5,"rv":1.25},
               "attribution":{"network":"net","cost_amount":0.1},
               "contextsdk_signals":{"a":"b","n":3},"foo":1}"""
        )

        val result = TelemetryPayloadParser().encodePayload(json)

        val expected = SessionData.newBuilder()
            .setDate("2026-12-16")
            .setCountReq(7)
            .addAllKeyboardLang(listOf("en", "fr"))
            .setPerfMetrics(FrameStats.newBuilder().setBadFrames(2).setTerribleFrames(1).build())
            .addAllPurchaseSinceInstall(
                listOf(Product.newBuilder().setId("p1").setType("iap").setPrice(1.5).setCurrency("EUR").build())
            )
            .addAllLastXSessionDesc(listOf(AdEvent.newBuilder().setPlacement("fs").setCpm(2.5).setIsShown(1).build()))
            .setHasLastClick(LoadCounts.newBuilder().setFsCount(1).setRvCount(0).build())
            .setRevGen(RevenueCounts.newBuilder().setFsRevenue(0.5).setRvRevenue(1.25).build())
            .setAttribution(AdCost.newBuilder().setNetwork("net").setCostAmount(0.1).build())
            .setContextsdkSignals(JSONObject("""{"a":"b","n":3}""").jsonObjectToStruct(mutableListOf()))
            .setExtraSignals("""{"foo":1}""")
            .build()
        // The result's protobufBase64 is standard Base64. It is parsed with the expected message's
        // own parser, so unset fields compare as defaults.
        val decoded = expected.parserForType.parseFrom(Base64.getDecoder().decode(result.protobufBase64))
        assertEquals(expected, decoded)
        // Exactly one error is expected, and it names the key, the expected type and the value
        // received.
        assertEquals(listOf("Proto Error: key 'game_count' expected Int, received: many"), result.errors)
    }
}
