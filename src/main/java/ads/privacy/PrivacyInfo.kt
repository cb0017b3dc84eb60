package ads.privacy

import android.util.Base64

/**
 * The privacy flags resolved for the current TCF mode, with the IAB strings they came from.
 * The bid token and the diagnostics read the same values under their own names.
 */
data class PrivacyInfo(
    val usPrivacy: String? = null,
    val gdprConsent: String? = null,
    val firstPartyConsent: Boolean,
    val doNotTrackSignal: Boolean,
) {
    val usPrivacyString: String? get() = usPrivacy
    val tcfPurposeConsents: String? get() = purposeConsents(gdprConsent)
    val doNotSell: Boolean get() = doNotTrackSignal
    val adsConsent: Boolean get() = firstPartyConsent
}

/** Bit offset of the 24 purpose-consent bits in a TC string's core segment. */
private const val PURPOSES_OFFSET = 152
private const val PURPOSES_COUNT = 24

/**
 * The purpose consents of a TCF v2 consent string as "1"/"0" per purpose (purpose 1 first), or
 * null when the string is absent or cannot be read.
 */
fun purposeConsents(tcString: String?): String? = runCatching {
    val core = tcString?.substringBefore('.')?.takeIf { it.isNotBlank() } ?: return null
    val bytes = Base64.decode(core, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    (PURPOSES_OFFSET until PURPOSES_OFFSET + PURPOSES_COUNT).joinToString("") { bit ->
        if ((bytes[bit / 8].toInt() shr (7 - bit % 8)) and 1 == 1) "1" else "0"
    }
}.getOrNull()
