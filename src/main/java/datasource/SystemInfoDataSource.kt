package datasource

/**
 * Device signals for the bid token and the diagnostics. Flags are true or false; disk sizes in
 * bytes, boot time in epoch milliseconds.
 */
interface SystemInfoDataSource {
    val isAirplaneModeEnabled: Boolean
    val isSoundEnabled: Boolean
    fun getBatteryLevel(): Int
    fun isBatterySaverEnabled(): Boolean
    fun getBatteryCharge(): Boolean
    fun isBluetoothEnabled(): Boolean
    fun isDarkModeEnabled(): Boolean
    fun getAvailableDiskSpace(): Long
    fun getTotalDiskSpace(): Long
    fun isDoNotDisturb(): Boolean
    fun isHeadsetConnected(): Boolean
    fun getPpi(): Int
    fun isWalking(): Boolean
    fun getBootTime(): Long
    fun getKeyboardLanguages(): List<String>
    fun getOrientation(): String
    fun getDeviceModel(): String
    fun getDeviceManufacturer(): String
    fun deviceId(): String
    fun deviceModel(): String
}
