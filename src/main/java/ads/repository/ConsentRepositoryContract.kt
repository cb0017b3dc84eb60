/*
 * Exposes the current TCF mode and a yes/no consent check.
 */
package ads.repository

import ads.config.TcfMode

interface ConsentRepositoryContract {
    fun getConsentStatus(): TcfMode
    fun hasConsent(): Boolean
}
