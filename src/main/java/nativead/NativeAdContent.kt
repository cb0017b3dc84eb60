package nativead

import ad.model.Ad.Companion.BODY_ID
import ad.model.Ad.Companion.CTA_ID
import ad.model.Ad.Companion.MAIN_MEDIA_ID
import ad.model.Ad.Companion.TITLE_ID
import ad.model.AdMetadata
import ad.model.MetadataElement
import ads.NativeAdData
import android.net.Uri
import android.view.View

/**
 * Fills NativeAdData from AdMetadata. Each lookup takes the first element of the given type whose
 * id matches (1, 3, 6, 5, 4) and yields null when none matches. Title, body and call to action
 * take the elements' text; the metadata holds no advertiser, icon, views or aspect ratio, so those
 * keep their fixed defaults until the assets load.
 */
internal class NativeAdContent(
    metadata: AdMetadata
) : NativeAdData {

    override val title: String?
    override val body: String?
    override val callToAction: String?
    override val advertiser: String? = null
    override val iconUri: Uri? = null
    override val mediaView: View? = null
    override val adChoicesView: View? = null
    override val aspectRatio: Float = 0f

    private val titleText: String?
    private val bodyText: String?
    private val callToActionText: String?
    private val mediaAspectRatio: Float

    init {
        val titleSource = metadata.elements
            .filterIsInstance<MetadataElement.TitleElement>()
            .firstOrNull { it.id == TITLE_ID }
        titleText = titleSource?.text

        val bodySource = metadata.elements
            .filterIsInstance<MetadataElement.TextElement>()
            .firstOrNull { it.id == BODY_ID }
        bodyText = bodySource?.text

        val ctaSource = metadata.elements
            .filterIsInstance<MetadataElement.TextElement>()
            .firstOrNull { it.id == CTA_ID }
        callToActionText = ctaSource?.text

        val mediaSource = metadata.elements
            .filterIsInstance<MetadataElement.ImageElement>()
            .firstOrNull { it.id == MAIN_MEDIA_ID }

        val informationSource = metadata.elements
            .filterIsInstance<MetadataElement.ActionElement>()
            .firstOrNull { it.id == 4 }

        mediaAspectRatio = 0f
        title = titleText
        body = bodyText
        callToAction = callToActionText
    }
}
