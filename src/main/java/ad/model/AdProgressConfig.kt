/*
 * Progress settings implementing AdConfig, overriding position and colour with defaults.
 */
package ad.model

import ad.config.AdDefaults
import ad.ui.AdPosition

data class AdProgressConfig(
    val enabled: Boolean = true,
    override val position: AdPosition = AdDefaults.progressPosition,
    override val color: Int = 0xFFFF0000.toInt(),
) : AdConfig
