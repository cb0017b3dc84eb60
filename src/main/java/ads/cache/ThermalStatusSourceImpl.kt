/*
 * Reports the device's thermal state as a ThermalLevel value, read from PowerManager's current
 * thermal status on Android Q and newer and defaulting to NORMAL when that status cannot be read.
 */
package ads.cache

import android.content.Context
import android.os.Build
import android.os.PowerManager
import repository.ThermalStatusSource

/**
 * Implementation of [ThermalStatusSource] that provides the current thermal status
 * of the device.
 */
class ThermalStatusSourceImpl(
    private val context: Context
) : ThermalStatusSource {

    /**
     * The safe cast leaves this null if the service is missing or is not a PowerManager.
     */
    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager

    /**
     * Falls back to NORMAL whenever the inner lookup gives null: on pre-Q devices, when there is
     * no PowerManager, or when the lookup throws. Null is returned only if this outer block itself
     * throws.
     */
    override fun getThermalStatus(): Int? = runCatching {
        thermalStatusForQorNewer()
            ?: ThermalLevel.NORMAL.level
    }.getOrElse { null }

    private fun thermalStatusForQorNewer(): Int? {
        return runCatching {
            // currentThermalStatus exists only from API 29, so older versions return before
            // touching it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return null
            val manager = powerManager ?: return null
            // Seven platform statuses collapse into four levels, and any unrecognized status maps
            // to NONE.
            when (manager.currentThermalStatus) {
                PowerManager.THERMAL_STATUS_NONE -> ThermalLevel.LOWEST.level
                PowerManager.THERMAL_STATUS_LIGHT,
                PowerManager.THERMAL_STATUS_MODERATE -> ThermalLevel.NORMAL.level

                PowerManager.THERMAL_STATUS_SEVERE -> ThermalLevel.HIGH.level
                PowerManager.THERMAL_STATUS_CRITICAL,
                PowerManager.THERMAL_STATUS_EMERGENCY,
                PowerManager.THERMAL_STATUS_SHUTDOWN -> ThermalLevel.HIGHEST.level

                else -> ThermalLevel.NONE.level
            }
        }.getOrElse { null }
    }
}
