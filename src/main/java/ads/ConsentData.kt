package ads

import ads.config.TcfMode

/**
 * The consent a publisher gives the SDK: the TCF mode and, for the disabled modes, the consent.
 */
data class ConsentData(
    val tcfMode: TcfMode,
    val consentGranted: Boolean,
)
