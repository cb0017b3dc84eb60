/*
 * Runs buildAdResponse on hand-built VAST responses and checks the fullscreen entity it returns:
 * scene order and types, each scene's display mode and close delay, how progress trackers are
 * sorted and merged, and what happens when creatives are missing or have no media.
 */
package ad.mapping

import ad.model.AdCreativeList
import ad.model.AdExtras
import ad.model.AppCardScene
import ad.model.BidResponse
import ad.model.CreativeResource
import ad.model.DisplayMode
import ad.model.MediaSource
import ad.model.OffsetUrl
import ad.model.PromotedApp
import ad.model.TrackingOffset
import ad.model.VastCreative
import ad.model.VastLinearTracking
import ad.model.VastLink
import ad.model.VastResponse
import ad.model.asTypeName
import ads.AdFormat
import errors.AdErrorCode
import errors.AdException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VastResponseMapperTest {
    private val app = PromotedApp("Game", "A game", "https://cdn.test/icon.png")
    private val extras = AdExtras("video", "cr-1", "camp-1", 1.5)

    /**
     * Progress offsets are given out of order and in mixed units, so the assertions below show how
     * the mapper sorts and splits them.
     */
    private fun tracking() = VastLinearTracking(
        creativeView = listOf("view"), start = listOf("start"),
        firstQuartile = listOf("q1"), midpoint = listOf("mid"), thirdQuartile = listOf("q3"),
        complete = listOf("complete"), mute = listOf("mute"), unMute = listOf("unmute"),
        pause = listOf("pause"), resume = listOf("resume"), rewind = emptyList(), skip = emptyList(),
        closeLinear = emptyList(),
        progress = listOf(
            OffsetUrl("at5s", TrackingOffset.Time(5_000)),
            OffsetUrl("at10pct", TrackingOffset.Percent(10)),
            OffsetUrl("at1500ms", TrackingOffset.Time(1_500)),
        ),
    )

    /**
     * The bid lists no creative configs and asks for BlurOverlay, which the end card and app card
     * scenes take.
     */
    private fun bid(placement: AdFormat = AdFormat.REWARDED) = BidResponse(
        placement, "<VAST/>", AdCreativeList(emptyList(), DisplayMode.BlurOverlay), app, null, extras,
    )

    @Test
    fun vastMapsToScenesWithTrackersAndPromotedAppCard() {
        // Three creatives: a wrapper video, an inline with an Html and an Image resource, and an
        // inline IFrame typed "end-card".
        val vast = VastResponse(
            creatives = listOf(
                VastCreative.Wrapper("https://cdn.test/v.mp4", "https://click", listOf("ct1"), "v1", tracking()),
                VastCreative.Inline(
                    listOf(CreativeResource.Html("<p/>"), CreativeResource.Image("https://cdn.test/i.png")),
                    "https://click2", emptyList(), null, "i1",
                ),
                VastCreative.Inline(
                    listOf(CreativeResource.IFrame("https://cdn.test/end.html")), "https://store", emptyList(), "end-card", "e1",
                ),
            ),
            impressionTrackers = listOf("imp"),
            links = listOf(VastLink("other", listOf("x")), VastLink("redirection", listOf("r1"))),
        )

        val entity = buildAdResponse(vast, bid())

        assertEquals(AdFormat.REWARDED, entity.placement)
        assertEquals(listOf("imp"), entity.impressionTrackers)
        assertEquals(extras, entity.extra)
        // The inline holding Html and Image yields one image scene, and an extra app card scene is
        // added after the end card; both end scenes name their type "endcard".
        assertEquals(listOf("video", "image", "endcard", "endcard"), entity.scenes.map { it.asTypeName })
        assertEquals(listOf(0, 1, 2, 3), entity.scenes.map { it.index })

        val video = entity.scenes[0] as AppCardScene.VideoScene
        assertEquals("https://cdn.test/v.mp4", video.videoSrc)
        // Of the two links, only the one typed "redirection" reaches the video scene's redirection
        // trackers.
        assertEquals(listOf("r1"), video.link.redirectionTrackers)
        // The video scene shows Push although the bid asked for BlurOverlay.
        assertEquals(DisplayMode.Push, video.config.displayMode)
        // A rewarded ad's first scene waits longest before it can be closed.
        assertEquals(30, video.config.closeConfig.delay)
        val trackers = video.trackings
        // creativeView and start fire at time zero, and the time offsets come sorted, 1.5 s before
        // 5 s.
        assertEquals(listOf("view", "start", "at1500ms", "at5s"), trackers.timeProgressTrackers.map { it.url })
        // offsetSeconds truncates: 1500 ms gives 1 and 5000 ms gives 5.
        assertEquals(listOf(0L, 0L, 1L, 5L), trackers.timeProgressTrackers.map { it.offsetSeconds })
        // The 10% offset is merged with the four quartile lists into one list ordered by percent.
        assertEquals(
            listOf("at10pct" to 10, "q1" to 25, "mid" to 50, "q3" to 75, "complete" to 100),
            trackers.percentageProgressTrackers.map { it.url to it.percent },
        )
        // Each named VAST event list is carried over as it is.
        assertEquals(listOf("unmute"), trackers.unMute)

        val image = entity.scenes[1] as AppCardScene.ImageScene
        assertEquals("https://cdn.test/i.png", image.imageSrc)
        // The second scene's close delay is 5, against 30 for the first.
        assertEquals(5, image.config.closeConfig.delay)

        val endCard = entity.scenes[2] as AppCardScene.HtmlScene
        // The end card is flagged as both end card and last ad even though the app card scene
        // follows it.
        assertTrue(endCard.isEndCard && endCard.isLastAd)
        assertEquals(MediaSource.NonDownloadable("https://cdn.test/end.html", true), endCard.source)
        assertEquals(DisplayMode.BlurOverlay, endCard.config.displayMode)

        val card = entity.scenes[3] as AppCardScene.PromotedAppCardSceneConfig
        assertEquals(app, card.promotedApp)
        // The app card takes the end card's click-through rather than one of its own.
        assertEquals(endCard.clickThrough, card.clickThrough)
        assertEquals(DisplayMode.BlurOverlay, card.config.displayMode)
    }

    @Test
    fun vastWithoutMediaCreativeFails() {
        val vast = VastResponse(
            listOf(VastCreative.Inline(emptyList(), null, emptyList(), null, "c1")), emptyList(), emptyList(),
        )
        // An inline creative with no resources has no media to show, so mapping throws instead of
        // returning a partial ad.
        val error = assertThrows(AdException::class.java) { buildAdResponse(vast, bid(AdFormat.INTERSTITIAL)) }
        assertEquals(AdErrorCode.NoCompanionCreativesError, error.errorCode)
    }

    @Test
    fun vastWithoutCreativesHasNoScenes() {
        // No creatives at all is not an error: the result has no scenes, not even the app card.
        assertEquals(emptyList<AppCardScene>(), buildAdResponse(VastResponse(emptyList(), emptyList(), emptyList()), bid()).scenes)
    }
}
