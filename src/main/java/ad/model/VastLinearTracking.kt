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
    val creativeView: List<TrackingEvent>,
    val start: List<TrackingEvent>,
    val firstQuartile: List<TrackingEvent>,
    val midpoint: List<TrackingEvent>,
    val thirdQuartile: List<TrackingEvent>,
    val complete: List<TrackingEvent>,
    val mute: List<TrackingEvent>,
    val unMute: List<TrackingEvent>,
    val pause: List<TrackingEvent>,
    val resume: List<TrackingEvent>,
    val rewind: List<TrackingEvent>,
    val skip: List<TrackingEvent>,
    val closeLinear: List<TrackingEvent>,
    val progress: List<TrackingEvent>
)
