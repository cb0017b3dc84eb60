package ad.model

import ad.config.AdDefaults
import ad.ui.AdPosition
import android.graphics.Color

/**
 * 广告静音配置
 *
 * @param enabled 静音开关
 * @param position 静音按钮位置
 * @param size 按钮大小
 * @param color 按钮颜色
 */
data class AdMuteConfig(
    val enabled: Boolean = true,
    val position: AdPosition = AdDefaults.mutePosition(),
    val size: Int = 26,
    val color: Int = Color.BLACK
)
