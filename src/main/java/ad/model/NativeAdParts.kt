package ad.model

import ad.model.Ad.Companion.BODY_ID
import ad.model.Ad.Companion.CTA_ID
import ad.model.Ad.Companion.MAIN_MEDIA_ID

/*
 * The parts of a loaded native ad that its view model shows besides title, body and call to
 * action, found among its content items by the native element ids.
 */

/** Id of the ad-information element (AdChoices). */
private const val INFO_ID = 4

val Ad.adChoices: ContentItem.Data?
    get() = contentItems.filterIsInstance<ContentItem.Data>().firstOrNull { it.id == INFO_ID }

/** The data item that is neither body, call to action nor ad information. */
val Ad.advertiser: ContentItem.Data?
    get() = contentItems.filterIsInstance<ContentItem.Data>()
        .firstOrNull { it.id != BODY_ID && it.id != CTA_ID && it.id != INFO_ID }

/** An image other than the main media. */
val Ad.icon: ContentItem.MediaItem.Image?
    get() = contentItems.filterIsInstance<ContentItem.MediaItem.Image>()
        .firstOrNull { it.id != MAIN_MEDIA_ID && it != mediaItem }
