/*
 * Passes consent reads and writes straight to the SDK config data source and keeps no state, so
 * each call reflects what that source holds.
 */
package ads.cache

import ads.ConsentData
import ads.config.TcfMode
import ads.repository.ConsentRepositoryContract
import datasource.SdkConfigDataSource

/**
 * Contains methods that interact with the [SdkConfigDataSource] instance for
 * managing user consents.
 */
class ConsentRepository(
    private val dataSource: SdkConfigDataSource
): ConsentRepositoryContract {

    override fun getConsentStatus(): TcfMode {
        return dataSource.tcfMode
    }

    override fun hasConsent(): Boolean {
        return dataSource.consentGranted
    }

    /**
     * These setters are outside the contract, so callers need the concrete type.
     */
    fun setConsent(consent: Boolean) = dataSource.saveConsent(consent)
    fun setConsentData(value: ConsentData) = dataSource.saveConsentData(value)
}
