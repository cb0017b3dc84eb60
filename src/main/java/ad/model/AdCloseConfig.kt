package ad.model

import ad.config.AdDefaults
import ad.ui.AdCloseType
import ad.ui.AdPosition
import android.graphics.Color

/**
 * 广告关闭配置
 *
 * @param type 关闭类型
 * @param delay 延迟
 * @param clickableRatio 可点击区域比例
 * @param position 关闭位置
 * @param size 按钮大小
 * @param color 按钮颜色
 */
data class AdCloseConfig(
    val type: AdCloseType = AdDefaults.closeType(),
    val delay: Int = 5,
    val clickableRatio: Float = 1f,
    val position: AdPosition = AdDefaults.closePosition(),
    val size: Int = 26,
    val color: Int = Color.BLACK
)
