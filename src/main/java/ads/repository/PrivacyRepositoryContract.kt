/*
 * Produces a PrivacyInfo holding the currently resolved privacy flags.
 */
package ads.repository

import ads.privacy.PrivacyInfo

interface PrivacyRepositoryContract {
    fun syncPrivacyInfo(): PrivacyInfo
}
