package ad.model

import ad.config.AdDefaults
import ad.ui.AdPosition
import android.graphics.Color

/**
 * CTA配置
 *
 * @param enabled CTA开关
 * @param text CTA文本
 * @param position CTA位置
 */
data class AdCtaConfig(
    val enabled: Boolean = false,
    val text: String = "Install",
    val textColor: Int = Color.WHITE,
    val position: AdPosition = AdDefaults.ctaPosition(),
    val size: Int = 26,
    val color: Int = 0xFF4285F4.toInt()
)
