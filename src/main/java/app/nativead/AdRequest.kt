package app.nativead

import ads.AdFormat
import app.sdk.AdCallback
import app.sdk.SdkInitializer

/** A pending request of the host: the placement, the callback to answer and the SDK it runs on. */
internal data class AdRequest(
    val placement: AdFormat,
    val adCallback: AdCallback,
    val sdkInitializer: SdkInitializer,
)
