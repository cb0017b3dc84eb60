/*
 * Maps a `DiagnosticEvent` to a `DiagnosticEventDto` for sending. Per-event fields come from the
 * event itself, and device, app and session identity are read from the three data sources on every
 * call. The event type, event version, SDK version, device info and OS version are literals
 * written in this file. The event's free-form tags are flattened into JSON primitives.
 */
package ad.mapping

import app.scene.listener.DiagnosticEvent
import datasource.AppInfoDataSource
import datasource.SdkConfigDataSource
import datasource.SystemInfoDataSource
import dto.DiagnosticEventDto
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * Converts [DiagnosticEvent] domain objects into `sdk_diagnostic` [DiagnosticEventDto]s.
 *
 * Device, application and SDK session data is taken from the injected data sources.
 *
 * @property systemInfoDataSource Provides device information.
 * @property appInfoDataSource Provides application information.
 * @property sdkConfigDataSource Provides SDK configuration data.
 */
class DiagnosticEventFactory(
    private val systemInfoDataSource: SystemInfoDataSource,
    private val appInfoDataSource: AppInfoDataSource,
    private val sdkConfigDataSource: SdkConfigDataSource
) {
    /**
     * Entries with null values are dropped rather than sent as JSON null. Strings, numbers and
     * booleans keep their JSON type, and anything else is sent as its `toString()` text; for
     * example, a list [1, 2] becomes the string "[1, 2]".
     */
    private fun Map<String, Any?>.toJsonParams(): Map<String, JsonElement> =
        this.filterValues { it != null }
            .mapValues { (_, value) ->
                when (value) {
                    is String -> JsonPrimitive(value)
                    is Number -> JsonPrimitive(value)
                    is Boolean -> JsonPrimitive(value)
                    else -> JsonPrimitive(value.toString())
                }
            }

    /**
     * `sdkConfig()` is read on every call, so the session id is whatever the config holds at
     * mapping time, not when the event was created.
     */
    fun toSdkDiagnostic(event: DiagnosticEvent): DiagnosticEventDto {
        return DiagnosticEventDto(
            eventId = event.id,
            eventType = "sdk_diagnostic",
            eventVersion = "v0.2",
            eventTimestamp = event.creationDate,
            name = event.name,
            adnId = systemInfoDataSource.deviceId(),
            appId = appInfoDataSource.bundleId(),
            appName = appInfoDataSource.appName(),
            sdkVersion = "4.26.0",
            deviceModel = systemInfoDataSource.deviceModel(),
            deviceInfo = "android",
            deviceOsVersion = "34",
            isAnon = false,
            bidId = event.bidId,
            sdkInitDate = event.sdkInitDate,
            adSessionId = event.sdkSessionId,
            placementType = event.adPlacement,
            sdkSessionId = sdkConfigDataSource.sdkConfig().sdkSessionId,
            params = event.tags.toJsonParams(),
        )
    }
}
