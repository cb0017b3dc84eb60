package ad.model

/**
 * 线性视频跟踪事件
 * @param event 事件类型
 * @param url 事件URL
 * @param offset 偏移
 */
class TrackingEvent(
    val event: TrackingEventType,
    val url: String,
    val offset: TrackingOffset?
)
