/*
 * Each device signal is read from Android system services or Settings on every call, and nothing
 * is cached. Most reads go through read, which returns the given default if the block throws. Most
 * also go through service, which yields null when no such service exists. Dark mode, density,
 * orientation, boot time and the build fields are read directly, without that guard.
 */
package datasource

import android.app.NotificationManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.res.Configuration
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import android.view.inputmethod.InputMethodManager

/**
 * Reads the device signals from the Android system services; a signal that cannot be read is
 * false, zero or empty.
 */
class SystemInfoDataSourceImpl(private val context: Context) : SystemInfoDataSource {

    private inline fun <reified T> service(): T? = context.getSystemService(T::class.java)

    /**
     * Catches anything the block throws and returns default in its place.
     */
    private fun <T> read(default: T, block: () -> T): T = runCatching(block).getOrDefault(default)

    override val isAirplaneModeEnabled: Boolean
        get() = read(false) { Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0 }

    override val isSoundEnabled: Boolean
        get() = read(false) { service<AudioManager>()?.ringerMode == AudioManager.RINGER_MODE_NORMAL }

    /**
     * The capacity property is a percentage, so a missing BatteryManager gives 0, the same as an
     * empty battery.
     */
    override fun getBatteryLevel(): Int =
        read(0) { service<BatteryManager>()?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: 0 }

    override fun isBatterySaverEnabled(): Boolean = read(false) { service<PowerManager>()?.isPowerSaveMode == true }

    override fun getBatteryCharge(): Boolean = read(false) { service<BatteryManager>()?.isCharging == true }

    override fun isBluetoothEnabled(): Boolean =
        read(false) { service<BluetoothManager>()?.adapter?.isEnabled == true }

    /**
     * Only the night bits of uiMode are compared, so an undefined night mode reads as false.
     */
    override fun isDarkModeEnabled(): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    override fun getAvailableDiskSpace(): Long = read(0L) { StatFs(context.filesDir.path).availableBytes }

    override fun getTotalDiskSpace(): Long = read(0L) { StatFs(context.filesDir.path).totalBytes }

    override fun isDoNotDisturb(): Boolean = read(false) {
        // Any filter other than ALL counts as Do Not Disturb, such as priority-only, alarms-only
        // or none; a missing service gives null and so false.
        service<NotificationManager>()?.currentInterruptionFilter.let {
            it != null && it != NotificationManager.INTERRUPTION_FILTER_ALL
        }
    }

    override fun isHeadsetConnected(): Boolean = read(false) {
        // A missing AudioManager gives an empty array. Only outputs whose type is in HEADSET_TYPES
        // count, so a built-in speaker never does.
        service<AudioManager>()?.getDevices(AudioManager.GET_DEVICES_OUTPUTS).orEmpty().any {
            it.type in HEADSET_TYPES
        }
    }

    override fun getPpi(): Int = context.resources.displayMetrics.densityDpi

    /** No activity recognition is used, so the device never counts as walking. */
    override fun isWalking(): Boolean = false

    /**
     * Wall-clock time minus the time since boot, both in milliseconds. For example, now at
     * 1,000,000 with 400,000 elapsed gives a boot at 600,000. The result moves if the clock is
     * changed.
     */
    override fun getBootTime(): Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()

    override fun getKeyboardLanguages(): List<String> = read(emptyList()) {
        val imm = service<InputMethodManager>() ?: return@read emptyList()
        // Takes every enabled subtype of every enabled input method, implicit ones included, then
        // drops empty tags and duplicates. For example, two keyboards both offering en-US give one
        // entry.
        imm.enabledInputMethodList.flatMap { method ->
            imm.getEnabledInputMethodSubtypeList(method, true).map { it.languageTag }
        }.filter { it.isNotEmpty() }.distinct()
    }

    /**
     * Any orientation other than landscape, undefined included, reports portrait.
     */
    override fun getOrientation(): String =
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"

    override fun getDeviceModel(): String = Build.MODEL

    override fun getDeviceManufacturer(): String = Build.MANUFACTURER

    override fun deviceId(): String =
        read("") { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "" }

    override fun deviceModel(): String = getDeviceModel()

    private companion object {
        val HEADSET_TYPES = setOf(
            AudioDeviceInfo.TYPE_WIRED_HEADSET,
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
            AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
            AudioDeviceInfo.TYPE_USB_HEADSET,
        )
    }
}
