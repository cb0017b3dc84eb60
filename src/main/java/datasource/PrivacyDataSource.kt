package datasource

import ads.privacy.PrivacyInfo

/**
 * The IAB privacy strings the app's consent tool stores, and the privacy flags the SDK resolved
 * from them.
 */
interface PrivacyDataSource {
    val usPrivacy: String?
    val gdprConsent: String?
    fun store(privacyInfo: PrivacyInfo)
    fun getPrivacyInfo(): PrivacyInfo
    fun isSignalCollectionAllowed(): Boolean
}
