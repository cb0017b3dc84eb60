package datasource

import ads.privacy.PrivacyInfo
import android.content.Context
import android.preference.PreferenceManager
import androidx.core.content.edit

/**
 * The IAB strings are read from the app's default preferences, where consent tools write them;
 * the resolved flags are kept in the SDK's own preferences. Until a first sync there is no
 * consent, so no device signals are collected.
 */
class PrivacyDataSourceImpl(context: Context) : PrivacyDataSource {

    @Suppress("DEPRECATION")
    private val iabPrefs = PreferenceManager.getDefaultSharedPreferences(context)
    private val prefs = context.getSharedPreferences("adn_privacy", Context.MODE_PRIVATE)

    override val usPrivacy: String? get() = iabPrefs.getString(KEY_US_PRIVACY, null)

    override val gdprConsent: String? get() = iabPrefs.getString(KEY_TC_STRING, null)

    override fun store(privacyInfo: PrivacyInfo) = prefs.edit {
        putString(KEY_US_PRIVACY, privacyInfo.usPrivacy)
        putString(KEY_TC_STRING, privacyInfo.gdprConsent)
        putBoolean(KEY_CONSENT, privacyInfo.firstPartyConsent)
        putBoolean(KEY_DO_NOT_TRACK, privacyInfo.doNotTrackSignal)
    }

    override fun getPrivacyInfo(): PrivacyInfo = PrivacyInfo(
        usPrivacy = prefs.getString(KEY_US_PRIVACY, null),
        gdprConsent = prefs.getString(KEY_TC_STRING, null),
        firstPartyConsent = prefs.getBoolean(KEY_CONSENT, false),
        doNotTrackSignal = prefs.getBoolean(KEY_DO_NOT_TRACK, false),
    )

    override fun isSignalCollectionAllowed(): Boolean =
        getPrivacyInfo().let { it.firstPartyConsent && !it.doNotTrackSignal }

    private companion object {
        const val KEY_US_PRIVACY = "IABUSPrivacy_String"
        const val KEY_TC_STRING = "IABTCF_TCString"
        const val KEY_CONSENT = "first_party_consent"
        const val KEY_DO_NOT_TRACK = "do_not_track"
    }
}
