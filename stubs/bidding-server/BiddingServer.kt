// Stand-in for the Wave bidding ad server (not the real one): a plain gRPC server for AdService.GetAd,
// HTTP/2 without TLS on loopback, made with OkHttp's MockWebServer. It reads the request's ad token
// as "<interstitial|rewarded>/<placement id>/<mraid|vast>" and answers an ad built from it: a new ad id,
// that placement, an MRAID page or a VAST document, valid for an hour. A token of another form gets
// gRPC status INVALID_ARGUMENT. The VAST media file it names is not served.
// Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.bidding.BiddingServerKt [-Dexec.args=PORT]
package stubs.bidding

import com.squareup.wire.GrpcStatus
import io.privonor.wave.proto.AdRequest
import io.privonor.wave.proto.AdResponse
import io.privonor.wave.proto.BidResponse
import io.privonor.wave.proto.Placement
import okhttp3.Headers.Companion.headersOf
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import okio.GzipSource
import okio.buffer
import java.net.InetAddress
import java.util.UUID

class BiddingServer : Dispatcher() {
    private val server = MockWebServer().also {
        it.protocols = listOf(Protocol.H2_PRIOR_KNOWLEDGE)
        it.dispatcher = this
    }

    /** Starts on 127.0.0.1 and returns the address to give GrpcBiddingAdRepository. */
    fun start(port: Int = 0): String {
        server.start(InetAddress.getLoopbackAddress(), port)
        return server.url("/").toString()
    }

    fun stop() = server.shutdown()

    private companion object {
        val TOKEN = Regex("(interstitial|rewarded)/([^/]+)/(mraid|vast)")
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        if (request.path != "/wave.AdService/GetAd") return status(GrpcStatus.UNIMPLEMENTED.code, "Unknown method ${request.path}")
        // gRPC frame: a compressed flag (Wire gzips by default), the length, the message.
        val compressed = request.body.readByte().toInt() == 1
        val frame = request.body.apply { skip(4) }
        val body = if (compressed) GzipSource(frame).buffer() else frame
        val (type, placementId, format) = TOKEN.matchEntire(AdRequest.ADAPTER.decode(body).ad_token)?.destructured
            ?: return status(GrpcStatus.INVALID_ARGUMENT.code, "Ad token must be <interstitial|rewarded>/<placement id>/<mraid|vast>")
        val id = UUID.randomUUID().toString()
        val adm = if (format == "vast") vast(id, request.requestUrl.toString()) else mraid(id, placementId)
        val message = AdResponse.ADAPTER.encode(AdResponse(Placement(placementId, type), BidResponse(id, adm, 3600)))
        return MockResponse()
            .setHeader("content-type", "application/grpc")
            .setBody(Buffer().writeByte(0).writeInt(message.size).write(message))
            .setTrailers(headersOf("grpc-status", "0"))
    }

    /** A trailers-only answer: the gRPC status goes in the headers. */
    private fun status(code: Int, message: String) = MockResponse()
        .setHeader("content-type", "application/grpc")
        .setHeader("grpc-status", code)
        .setHeader("grpc-message", message)

    private fun mraid(id: String, placementId: String) =
        "<html><head><script src=\"mraid.js\"></script></head><body><a href=\"https://example.com/?ad=$id\">" +
            "Ad $id for $placementId</a></body></html>"

    private fun vast(id: String, base: String) =
        "<VAST version=\"3.0\"><Ad id=\"$id\"><InLine><Creatives><Creative><Linear><MediaFiles>" +
            "<MediaFile type=\"video/mp4\"><![CDATA[${base.substringBefore("/wave.")}/media/$id.mp4]]></MediaFile>" +
            "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>"
}

fun main(args: Array<String>) {
    println("Bidding server stand-in at " + BiddingServer().start(args.firstOrNull()?.toInt() ?: 50051))
    Thread.currentThread().join()
}
