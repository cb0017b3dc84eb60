package dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * An `sdk_diagnostic` event as it is posted to the server's event endpoint: the event's identity
 * and name, the device, app and SDK it came from, its session and placement, and its tags.
 */
@Serializable
data class DiagnosticEventDto(
    val eventId: String,
    val eventType: String,
    val eventVersion: String,
    val eventTimestamp: String?,
    val name: String,
    val adnId: String?,
    val appId: String?,
    val appName: String?,
    val sdkVersion: String,
    val deviceModel: String?,
    val deviceInfo: String,
    val deviceOsVersion: String,
    val isAnon: Boolean,
    val bidId: String?,
    val sdkInitDate: String?,
    val adSessionId: String?,
    val placementType: String?,
    val sdkSessionId: String?,
    val params: Map<String, JsonElement>,
)
