package remote

import app.sdk.SdkConfig
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsBytes
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.io.IOException

/**
 * The SDK's calls to the ad server, over the HTTP client of the network module. Bid requests and
 * events go to paths under [SdkConfig.serverUrl]; trackers and media are fetched by their own
 * URLs. A response outside 2xx throws [IOException].
 */
class RemoteDataSource(private val httpClient: HttpClient) {

    private val serverUrl: String get() = SdkConfig.get().serverUrl

    suspend fun sendTrackingRequest(url: String) {
        httpClient.get(url).checked()
    }

    suspend fun sendEvent(event: String) {
        httpClient.post("$serverUrl$EVENT_PATH") {
            contentType(ContentType.Application.Json)
            setBody(event)
        }.checked()
    }

    /** Posts a bid request body and returns the server's answer, the bid as JSON. */
    suspend fun requestBid(body: String): String =
        httpClient.post("$serverUrl$BID_PATH") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.checked().bodyAsText()

    suspend fun fetchText(url: String): String = httpClient.get(url).checked().bodyAsText()

    suspend fun fetchBytes(url: String): ByteArray = httpClient.get(url).checked().bodyAsBytes()

    private fun HttpResponse.checked(): HttpResponse =
        if (status.isSuccess()) this else throw IOException("HTTP ${status.value} for ${call.request.url}")

    companion object {
        const val BID_PATH = "/bid"
        const val EVENT_PATH = "/event"
    }
}
