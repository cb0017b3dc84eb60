package datasource

import ads.ConsentData
import ads.config.TcfMode
import android.content.Context
import androidx.core.content.edit
import app.sdk.SdkConfig

/**
 * The SDK's own settings: the TCF mode and consent a publisher gave, and the running config.
 */
interface SdkConfigDataSource {
    val tcfMode: TcfMode
    val consentGranted: Boolean
    fun saveConsent(consent: Boolean)
    fun saveConsentData(consentData: ConsentData)
    fun sdkConfig(): SdkConfig
}

/**
 * Kept in the SDK's preferences; without a stored mode the IAB strings decide (TCF enabled).
 */
class SdkConfigDataSourceImpl(context: Context) : SdkConfigDataSource {
    private val prefs = context.getSharedPreferences("adn_sdk_configs", Context.MODE_PRIVATE)

    override val tcfMode: TcfMode
        get() = prefs.getString(KEY_TCF_MODE, null)?.let(TcfMode::valueOf) ?: TcfMode.Enabled

    override val consentGranted: Boolean get() = prefs.getBoolean(KEY_CONSENT, false)

    override fun saveConsent(consent: Boolean) = prefs.edit { putBoolean(KEY_CONSENT, consent) }

    override fun saveConsentData(consentData: ConsentData) = prefs.edit {
        putString(KEY_TCF_MODE, consentData.tcfMode.name)
        putBoolean(KEY_CONSENT, consentData.consentGranted)
    }

    override fun sdkConfig(): SdkConfig = SdkConfig.get()

    private companion object {
        const val KEY_TCF_MODE = "tcf_mode"
        const val KEY_CONSENT = "consent_granted"
    }
}
