/*
 * Stand-in for the ad server (not the product's server): a plain HTTP server on loopback for
 * runs and tests. It answers the SDK's bid requests with an ad built from what the request asks
 * for (native elements, or VAST with video, image, HTML and a promoted app for fullscreen
 * formats), serves the media those ads name (a generated image and video, an HTML page), and
 * records the tracking beacons and diagnostic events it receives.
 * Start alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.adserver.AdServerStandInKt [-Dexec.args=PORT]
 */
package stubs.adserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class AdServerStandIn(port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Base URL to give the SDK as its server address. */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /** Beacon requests received, as path and query, in arrival order. */
    val beacons: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /** Diagnostic event bodies received, in arrival order. */
    val events: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /** Bid request bodies received, in arrival order. */
    val bidRequests: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /** Whether native ads have a VAST video as main media; false gives them the image. */
    var nativeVideo: Boolean = true

    /** Called with each recorded beacon or event line ("beacon ..." / "event ..."). */
    var onRecord: (String) -> Unit = {}

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    fun start(): AdServerStandIn = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes().decodeToString()
        when {
            path == "/bid" -> {
                bidRequests += body
                val placement = runCatching {
                    Json.parseToJsonElement(body).jsonObject["placement"]?.jsonPrimitive?.content
                }.getOrNull()
                if (placement == null) reply(exchange, 400, "text/plain", "no placement")
                else reply(exchange, 200, "application/json", bid(placement).toString())
            }
            path == "/event" -> record(events, "event $body", body).also { reply(exchange, 200, "text/plain", "") }
            path.startsWith("/beacon/") -> {
                val line = exchange.requestURI.rawPath + (exchange.requestURI.rawQuery?.let { "?$it" } ?: "")
                record(beacons, "beacon $line", line)
                reply(exchange, 200, "text/plain", "")
            }
            path == "/vast/native.xml" -> reply(exchange, 200, "application/xml", vast(nativeVideo = true))
            path == "/media/image.png" -> reply(exchange, 200, "image/png", MediaFiles.image)
            path == "/media/video.avi" -> reply(exchange, 200, "video/x-msvideo", MediaFiles.video)
            path == "/omid/omsdk-v1.js" -> reply(exchange, 200, "application/javascript", OMID_JS)
            path == "/media/ad.html" -> reply(exchange, 200, "text/html", html())
            path == "/log" -> reply(exchange, 200, "text/plain", (beacons.map { "beacon $it" } + events.map { "event $it" }).joinToString("\n"))
            else -> reply(exchange, 404, "text/plain", "not found")
        }
    }

    private fun record(into: MutableList<String>, line: String, value: String) {
        into += value
        onRecord(line)
    }

    private fun reply(exchange: HttpExchange, status: Int, type: String, text: String) =
        reply(exchange, status, type, text.encodeToByteArray())

    private fun reply(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun beacon(name: String) = "$url/beacon/$name?ts=[TIMESTAMP_UNIX]"

    /** The bid for [placement]: native markup for native, VAST for the fullscreen formats. */
    private fun bid(placement: String): JsonObject = buildJsonObject {
        val native = placement == "native"
        put("placement", placement)
        put("adm", if (native) nativeMarkup().toString() else vast(nativeVideo = false))
        putJsonArray("creative_configs") {
            repeat(if (native) 1 else 3) { index ->
                add(buildJsonObject {
                    put("index", index)
                    put("auto_close", false)
                    // Control colours that read on the dark scenes: white close, yellow mute, cyan privacy.
                    putJsonObject("close") { put("delay", if (placement == "rewarded") 5 else 2); put("color", "#FFFFFF") }
                    putJsonObject("mute") { put("color", "#FFEB3B") }
                    putJsonObject("privacy") { put("color", "#80DEEA") }
                    putJsonObject("cta") { put("enabled", true); put("text", "Install") }
                    putJsonObject("store") { put("delay", 1.0) }
                    put("redirection", "EnableAll")
                    put("loading", "Preload")
                })
            }
        }
        put("display_mode", "Push")
        putJsonObject("app") {
            put("name", "Stand-in App")
            put("description", "An app promoted by the ad-server stand-in")
            put("icon", "$url/media/image.png")
        }
        put("creative_type", if (native) "native" else "vast")
        put("creative_id", "creative-$placement")
        put("campaign_id", "campaign-1")
        put("price", 1.25)
    }

    private fun nativeMarkup(): JsonObject = buildJsonObject {
        putJsonArray("assets") {
            // Ids as the SDK reads them: 1 title, 2 icon, 3 body, 5 main media, 6 call to action.
            add(buildJsonObject { put("id", 1); putJsonObject("title") { put("text", "Stand-in native ad") } })
            add(buildJsonObject { put("id", 2); putJsonObject("img") { put("url", "$url/media/image.png"); put("value", 1.0) } })
            add(buildJsonObject { put("id", 3); putJsonObject("data") { put("value", "Served on loopback") } })
            val media = if (nativeVideo) "video" to "$url/vast/native.xml" else "img" to "$url/media/image.png"
            add(buildJsonObject { put("id", 5); putJsonObject(media.first) { put("url", media.second); put("value", 1.0) } })
            add(buildJsonObject { put("id", 6); putJsonObject("data") { put("value", "Install") } })
        }
        putJsonObject("link") {
            put("url", "$url/landing")
            putJsonArray("clicktrackers") { add(kotlinx.serialization.json.JsonPrimitive(beacon("native-click"))) }
        }
        putJsonArray("imptrackers") { add(kotlinx.serialization.json.JsonPrimitive(beacon("native-impression"))) }
        put("creative_id", "creative-native")
    }

    /** VAST 4 with a linear video; for fullscreen also an image and an HTML companion. */
    private fun vast(nativeVideo: Boolean): String {
        fun tracking(event: String, extra: String = "") =
            """<Tracking event="$event"$extra><![CDATA[${beacon(event)}&pos=[CONTENTPLAYHEAD]]]></Tracking>"""
        val linear = """
            <Creative id="video"><Linear><Duration>00:00:03</Duration><TrackingEvents>
              ${listOf("start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "mute", "unmute", "pause", "resume").joinToString("") { tracking(it) }}
              ${tracking("progress", " offset=\"00:00:01\"")}
            </TrackingEvents>
            <VideoClicks><ClickThrough><![CDATA[$url/landing]]></ClickThrough><ClickTracking><![CDATA[${beacon("video-click")}]]></ClickTracking></VideoClicks>
            <MediaFiles><MediaFile delivery="progressive" type="video/x-msvideo" width="64" height="64"><![CDATA[$url/media/video.avi]]></MediaFile></MediaFiles>
            </Linear></Creative>"""
        val companions = if (nativeVideo) "" else """
            <Creative id="image"><CompanionAds><Companion width="320" height="480">
              <StaticResource creativeType="image/png"><![CDATA[$url/media/image.png]]></StaticResource>
              <CompanionClickThrough><![CDATA[$url/landing]]></CompanionClickThrough>
              <CompanionClickTracking><![CDATA[${beacon("image-click")}]]></CompanionClickTracking>
            </Companion></CompanionAds></Creative>
            <Creative id="html"><CompanionAds><Companion width="320" height="480" renderingMode="end-card">
              <IFrameResource><![CDATA[$url/media/ad.html]]></IFrameResource>
              <CompanionClickThrough><![CDATA[$url/landing]]></CompanionClickThrough>
            </Companion></CompanionAds></Creative>"""
        return """<?xml version="1.0" encoding="UTF-8"?>
            <VAST version="4.1"><Ad id="stand-in"><InLine><AdSystem>stand-in</AdSystem><AdTitle>Stand-in ad</AdTitle>
            <Impression><![CDATA[${beacon("impression")}]]></Impression>
            <Error><![CDATA[${beacon("error")}&code=[ERRORCODE]]]></Error>
            <Creatives>$linear$companions</Creatives>
            <Extensions><Extension type="redirection"><URL><![CDATA[${beacon("redirection")}]]></URL></Extension></Extensions>
            </InLine></Ad></VAST>"""
    }

    private fun html() = """<!DOCTYPE html><html><head><meta name="viewport" content="width=device-width">
        <script src="mraid.js"></script></head><body style="margin:0;background:#3060c0;color:#fff">
        <h1 onclick="mraid.open('$url/landing')">Stand-in HTML ad</h1></body></html>"""
}

/** The OM SDK script the SDK's measurement sessions load (a stand-in: it defines an empty service). */
private const val OMID_JS = "window.omidSessionInterface = window.omidSessionInterface || {};"

fun main(args: Array<String>) {
    val server = AdServerStandIn(args.firstOrNull()?.toInt() ?: 8080).start()
    server.onRecord = { println(it) }
    println("Ad-server stand-in on ${server.url} (pass -Dadn.server.url=${server.url} to the SDK)")
}
