/*
 * Puts a US privacy string and a hand-built TC string into the default shared preferences, then
 * runs PrivacyRepository.syncPrivacyInfo under three consent setups saved through
 * SdkConfigDataSourceImpl. The test compares each sync result with an expected PrivacyInfo. It
 * also checks that the same PrivacyDataSourceImpl instance holds that result and gives the
 * expected signal-collection answer. The steps depend on their order, because each saved
 * ConsentData replaces the one before.
 */
package ads.cache

import ads.ConsentData
import ads.config.TcfMode
import ads.privacy.PrivacyInfo
import android.content.Context
import android.preference.PreferenceManager
import android.util.Base64
import datasource.PrivacyDataSourceImpl
import datasource.SdkConfigDataSourceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrivacyRepositoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** A TC string core segment whose purposes 2-24 are consented and purpose 1 is refused. */
    private fun tcStringRefusingPurposeOne(): String {
        // 22 bytes hold 176 bits. The loop sets bits 153 to 175, most significant bit first; for
        // example, bit 153 lands in byte 19 with mask 0x40. Bit 152 stays clear, so the 24 consent
        // bits read as 0 followed by 23 ones.
        val bytes = ByteArray(22)
        (153 until 176).forEach { bit -> bytes[bit / 8] = (bytes[bit / 8].toInt() or (1 shl (7 - bit % 8))).toByte() }
        // With URL-safe encoding, no padding and no wrapping, the 22 bytes become 30 characters.
        // ".vendors" is added as a separate dot-separated segment after the core segment.
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) + ".vendors"
    }

    @Test
    fun syncResolvesAndStoresEachTcfMode() {
        val tcString = tcStringRefusingPurposeOne()
        // commit() writes synchronously, so both strings are stored before the repository reads
        // them.
        @Suppress("DEPRECATION")
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("IABUSPrivacy_String", "1YN1").putString("IABTCF_TCString", tcString).commit()
        val configs = SdkConfigDataSourceImpl(context)
        val privacy = PrivacyDataSourceImpl(context)
        val repository = PrivacyRepository(privacy, configs)

        val enabled = repository.syncPrivacyInfo()
        assertEquals(PrivacyInfo("1YN1", tcString, firstPartyConsent = true, doNotTrackSignal = true), enabled)
        // The purpose string is checked separately: 24 characters, with purpose 1 refused.
        assertEquals("0" + "1".repeat(23), enabled.tcfPurposeConsents)
        // The sync stores its result in the privacy data source as well as returning it.
        assertEquals(enabled, privacy.getPrivacyInfo())
        assertFalse(privacy.isSignalCollectionAllowed())

        // Once consent data is saved, the sync result has neither string, and first-party consent
        // follows consentGranted.
        configs.saveConsentData(ConsentData(TcfMode.DisabledWithConsent, consentGranted = true))
        assertEquals(PrivacyInfo(firstPartyConsent = true, doNotTrackSignal = false), repository.syncPrivacyInfo())
        assertTrue(privacy.isSignalCollectionAllowed())

        configs.saveConsentData(ConsentData(TcfMode.DisabledWithoutConsent, consentGranted = false))
        assertEquals(PrivacyInfo(firstPartyConsent = false, doNotTrackSignal = false), repository.syncPrivacyInfo())
        assertFalse(privacy.isSignalCollectionAllowed())
    }
}
