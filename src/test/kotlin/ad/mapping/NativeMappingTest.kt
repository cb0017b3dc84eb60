/*
 * Checks this package's mapping functions on fixed inputs: native bid elements become content
 * items, a bid DTO becomes a BidResponse whose creative configs carry parsed colours, and an
 * install referrer's adn_cb callback becomes a tracking URL.
 */
package ad.mapping

import ad.model.ContentItem
import ad.model.ContentType
import ad.model.DisplayMode
import ad.model.LoadedFile
import ad.model.ReferrerResult
import ad.model.VastCreative
import ad.model.VastLinearTracking
import ads.AdFormat
import android.graphics.Color
import android.os.Bundle
import com.android.installreferrer.api.ReferrerDetails
import dto.BidResponseDto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import parser.AdJsonParser
import java.io.File

/**
 * Robolectric gives Color and Bundle working Android implementations on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class NativeMappingTest {
    @Test
    fun nativeBidElementsMapToContentItems() {
        val image = LoadedFile("https://cdn.test/i.png", ContentType.Image, File("i.png"), false)
        val video = LoadedFile("https://cdn.test/v.mp4", ContentType.Video, File("v.mp4"), true)
        // By position, only start ("start") and complete ("done") hold URLs, so the video item
        // should end with one time tracker and one 100% tracker.
        val tracking = VastLinearTracking(
            emptyList(), listOf("start"), emptyList(), emptyList(), emptyList(), listOf("done"),
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
        )
        val wrapper = VastCreative.Wrapper("https://cdn.test/v.mp4", null, emptyList(), "c1", tracking)

        assertEquals(ContentItem.Title(1, "Play now"), createTitleItem(1, "Play now"))
        assertEquals(ContentItem.Data(3, "Best game"), createValueItem(3, "Best game"))
        // The aspect ratio arrives as text, and "1.5" parses to 1.5f.
        val imageItem = createImageItem(5, "https://cdn.test/i.png", "1.5", image)
        assertEquals(listOf(5f, 1.5f), listOf(imageItem.id.toFloat(), imageItem.aspectRatio))
        assertEquals(image, imageItem.resource)

        // Text that is not a number gives an aspect ratio of 0f instead of failing the mapping.
        val videoItem = createVideoItem(2, "not a number", wrapper, video)
        assertEquals("https://cdn.test/v.mp4", videoItem.url)
        assertEquals(0f, videoItem.aspectRatio)
        assertEquals(listOf("start"), videoItem.tracking.timeProgressTrackers.map { it.url })
        assertEquals(listOf(100), videoItem.tracking.percentageProgressTrackers.map { it.percent })
    }

    @Test
    fun bidDtoMapsToBidResponse() {
        val dto = BidResponseDto(adm = "<VAST/>", displayMode = "overlay", appName = "Game", price = 2.0, creativeId = "c")
        val bid = mapPlacement(AdFormat.INTERSTITIAL, dto)
        assertEquals("<VAST/>", bid.adm)
        assertEquals(DisplayMode.Overlay, bid.adConfig.displayMode)
        assertEquals("Game", bid.promotedApp.name)
        assertEquals(2.0, bid.extras.price, 0.0)
        // With displayMode null, a REWARDED bid falls back to Push, where "overlay" gave Overlay
        // above.
        assertEquals(DisplayMode.Push, mapPlacement(AdFormat.REWARDED, dto.copy(displayMode = null)).adConfig.displayMode)

        // Control colours come from the bid's creative configs; a control without one keeps its default.
        val config = AdJsonParser().parseBid("""{"adm":"<VAST/>","creative_configs":[{"close":{"color":"#FFFFFF"},"privacy":{"color":"#8080DEEA"}}]}""")
            .creativeConfigs.single()
        // Close parses "#FFFFFF" to white, mute has no entry and gets black, and the eight-digit
        // privacy colour must equal the same hex read as an int.
        assertEquals(listOf(Color.WHITE, Color.BLACK, 0x8080DEEA.toInt()), listOf(config.closeConfig.color, config.muteConfig.color, config.privacyConfig.color))
    }

    @Test
    fun referrerCallbackGetsInstallTime() {
        // Builds ReferrerDetails from a Bundle holding the referrer string and an install begin
        // time of 1234 seconds.
        fun details(referrer: String) = ReferrerDetails(Bundle().apply {
            putString("install_referrer", referrer)
            putLong("install_begin_timestamp_seconds", 1234L)
        })
        // adn_cb is percent-encoded; the expected Found shows it decoded, with [INSTALLED_AT]
        // replaced by the 1234 install time.
        val cb = "https%3A%2F%2Ft.test%2Fi%3Ft%3D%5BINSTALLED_AT%5D"
        assertEquals(ReferrerResult.Found("https://t.test/i?t=1234"), parseReferrer(details("utm_source=x&adn_cb=$cb")))
        // A referrer without adn_cb yields Empty rather than a failure.
        assertEquals(ReferrerResult.Empty, parseReferrer(details("utm_source=x")))
    }
}
