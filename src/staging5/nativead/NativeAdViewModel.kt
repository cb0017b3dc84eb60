/* Staging placeholder (issue 5) for issue 7's classes; see app/sdk ViewLayerPlaceholders.kt. */
package nativead

import ad.model.AdMetadata
import ad.model.NativeAdEvent
import ads.ElementClickHandler
import ads.NativeAdData
import android.net.Uri
import android.view.View
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal open class NativeAdViewModel : NativeAdData {
    val interactions: SharedFlow<NativeAdEvent> = MutableSharedFlow()
    override val title: String? = null
    override val body: String? = null
    override val callToAction: String? = null
    override val advertiser: String? = null
    override val iconUri: Uri? = null
    override val mediaView: View? = null
    override val adChoicesView: View? = null
    override val aspectRatio: Float = 0f

    fun bindInteractionHandler(interactionHandler: ElementClickHandler) = Unit

    fun destroy() = Unit
}

internal class NativeAdContent(metadata: AdMetadata) : NativeAdViewModel()
