/*
 * Requests a bid for every ad format from a local ad server, checks which token and mediation each
 * request carries and which creative each answer names, then parses the rewarded bid's VAST
 * markup.
 */
package ads.cache

import ad.mapping.InfoDataSources
import ad.model.VastCreative
import ads.AdFormat
import ads.Ads
import ads.MediationType
import android.content.Context
import app.sdk.SdkConfig
import datasource.AppInfoDataSourceImpl
import datasource.PrivacyDataSourceImpl
import datasource.SystemInfoDataSourceImpl
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import parser.AdJsonParser
import remote.RemoteDataSource
import repository.BidTokenRepository
import stubs.adserver.AdServerStandIn

@RunWith(RobolectricTestRunner::class)
class BidRequestTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun eachFormatGetsTheBidTheServerAnsweredAndItsVastParses() = runBlocking {
        val server = AdServerStandIn().start()
        try {
            SdkConfig.set(SdkConfig(serverUrl = server.url))
            val remote = RemoteDataSource(HttpClient(OkHttp))
            // Only the native request, sent with an empty token, ends up with one of these
            // generated tokens.
            val tokens = object : BidTokenRepository {
                override suspend fun generateBidToken(adFormat: AdFormat) = "generated-${adFormat.key}"
            }
            val info = InfoDataSources(SystemInfoDataSourceImpl(context), AppInfoDataSourceImpl(context), PrivacyDataSourceImpl(context))
            val requester = BidRequester(remote, info, AdJsonParser(), tokens)

            // Mediation is a global setting, read into every request body.
            Ads.setMediationType(MediationType.ADMOB)
            // Native is requested with an empty token, every other format with "token".
            val bids = AdFormat.entries.associateWith { requester.requestBid(it, if (it == AdFormat.NATIVE) "" else "token") }

            bids.forEach { (format, bid) ->
                assertEquals(format, bid.placement)
                // The server answers each format with a creative id built from its key.
                assertEquals("creative-${format.key}", bid.extras.creativeId)
            }
            // Three requests in format order, native last, with the empty native token replaced by
            // the generated one.
            assertEquals(listOf("token", "token", "generated-native"), server.bidRequests.map { JSONObject(it).getString("token") })
            assertEquals(listOf("ADMOB"), server.bidRequests.map { JSONObject(it).getString("mediation") }.distinct())

            val vastLoader = VastXmlLoader(remote)
            val vast = vastLoader.parse(bids.getValue(AdFormat.REWARDED).adm)
            // The three creatives keep their document order, and the third is an inline typed
            // "end-card".
            assertEquals(listOf("video", "image", "html"), vast.creatives.map { it.creativeId })
            assertEquals("end-card", (vast.creatives[2] as VastCreative.Inline).type)
            // The wrapper's single progress offset is a time offset of 1000 ms.
            assertEquals(1000L, (vast.creatives[0] as VastCreative.Wrapper).tracking.progress.single().offset.let { (it as ad.model.TrackingOffset.Time).value })
        } finally {
            server.stop()
        }
    }
}
