package ads.cache

import ads.config.TcfMode
import ads.privacy.PrivacyInfo
import ads.privacy.purposeConsents
import ads.repository.PrivacyRepositoryContract
import datasource.PrivacyDataSource
import datasource.SdkConfigDataSource
import logging.Logger

class PrivacyRepository(
    private val privacyDataSource: PrivacyDataSource,
    private val sdkConfigsDataSource: SdkConfigDataSource
) : PrivacyRepositoryContract {

    /**
     * Only TcfMode.Enabled reads the stored privacy strings. The disabled modes use fixed flags.
     * Every result is stored before it is returned.
     */
    override fun syncPrivacyInfo(): PrivacyInfo {
        val privacyInfo =  when (sdkConfigsDataSource.tcfMode) {
            TcfMode.Enabled -> buildPrivacyInfo()

            TcfMode.DisabledWithConsent -> PrivacyInfo(firstPartyConsent = true, doNotTrackSignal = false)

            TcfMode.DisabledWithoutConsent -> PrivacyInfo(firstPartyConsent = false, doNotTrackSignal = false)
        }

        Logger.debug(tag = "PrivacyRepository", message = "Sync Privacy Info:\n$privacyInfo")
        privacyDataSource.store(privacyInfo)

        return privacyInfo
    }

    private fun buildPrivacyInfo(): PrivacyInfo {
        val usPrivacy = privacyDataSource.usPrivacy
        val gdprConsent = privacyDataSource.gdprConsent
        return PrivacyInfo(
            usPrivacy = usPrivacy,
            gdprConsent = gdprConsent,
            firstPartyConsent = parseConsentFlag(usPrivacy),
            doNotTrackSignal = isLimitedTracking(gdprConsent)
        )
    }

    private fun parseConsentFlag(usPrivacy: String?): Boolean {
        // The character at index 3 decides the flag; missing means consent
        val consentChar = usPrivacy?.getOrNull(3)
        // "1YN1" gives true and "1YNN" gives false. A null value or one shorter than four
        // characters gives true.
        if (consentChar != null) return consentChar == '1'
        return true
    }

    private fun isLimitedTracking(gdprConsent: String?): Boolean {
        // Tracking is limited when the consent string refuses purpose 1, storing and reading
        // information on the device. No string, or one that cannot be read, limits nothing.
        return purposeConsents(gdprConsent)?.firstOrNull() == '0'
    }
}
