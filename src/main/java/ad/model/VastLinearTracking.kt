package ad.model

/**
 * 线性视频跟踪事件集合
 * @param creativeView 创意展示
 * @param start 开始
 * @param firstQuartile 第一四分位点
 * @param midpoint 中点
 * @param thirdQuartile 第三四分位点
 * @param complete 完成
 * @param mute 静音
 * @param unMute 取消静音
 * @param pause 暂停
 * @param resume 恢复
 * @param rewind 回溯
 * @param skip 跳过
 * @param closeLinear 关闭线性
 * @param progress 进度
 */
data class VastLinearTracking(
    val creativeView: List<String>,
    val start: List<String>,
    val firstQuartile: List<String>,
    val midpoint: List<String>,
    val thirdQuartile: List<String>,
    val complete: List<String>,
    val mute: List<String>,
    val unMute: List<String>,
    val pause: List<String>,
    val resume: List<String>,
    val rewind: List<String>,
    val skip: List<String>,
    val closeLinear: List<String>,
    val progress: List<OffsetUrl>
)
