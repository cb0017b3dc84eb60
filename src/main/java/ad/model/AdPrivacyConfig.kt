/*
 * Privacy display defaults; toInt() is needed because 0xFF000000 exceeds Int's range.
 */
package ad.model

import ad.config.AdDefaults
import ad.ui.AdPosition

data class AdPrivacyConfig(
    val enabled: Boolean = true,
    val position: AdPosition = AdDefaults.privacyPosition,
    val size: Int = 26,
    val color: Int = 0xFF000000.toInt(),
)
