package ads.cache

import ads.AdFormat
import android.os.Build
import app.events.SessionData
import app.fullscreen.initializeSdk
import app.sdk.SdkModuleProvider
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.adserver.AdServerStandIn

/** The signals a bid token carries. */
fun decodeBidToken(token: String): SessionData =
    SessionData.newBuilder().build().parserForType.parseFrom(Base64.getDecoder().decode(token))

@RunWith(RobolectricTestRunner::class)
class BidTokenTest {
    private val server = AdServerStandIn().start()

    @Before
    fun start() = initializeSdk(server)

    @After
    fun stop() = server.stop()

    // Reads a generated message's private field by reflection; protobuf-java names these after the
    // proto field with a trailing underscore, so an unknown name throws NoSuchFieldException.
    private fun SessionData.field(name: String): Any? =
        SessionData::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

    @Test
    fun bidTokenDecodesBackToTheSignalsItWasBuiltFrom() = runBlocking {
        val repository = SdkModuleProvider.instance().bidTokenRepository()
        // Call order matters here: two NATIVE tokens, then one REWARDED. If the first has global
        // index g, the second must have g+1 and the third g+2, while the per-format index rises by
        // one only from the first to the second.
        val first = decodeBidToken(repository.generateBidToken(AdFormat.NATIVE))
        val second = decodeBidToken(repository.generateBidToken(AdFormat.NATIVE))
        val third = decodeBidToken(repository.generateBidToken(AdFormat.REWARDED))

        assertEquals(listOf("4.26.0", Build.MODEL, Build.MANUFACTURER, "portrait"),
            listOf("sdkVersion_", "deviceModel_", "deviceManufacturer_", "orientation_").map { first.field(it) })
        // The global index counts every token, the token index each format's own.
        val global = first.field("globalTokenIndex_") as Int
        assertEquals(listOf(global + 1, global + 2), listOf(second, third).map { it.field("globalTokenIndex_") })
        assertEquals((first.field("tokenIndex_") as Int) + 1, second.field("tokenIndex_"))
    }
}
