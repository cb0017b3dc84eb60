package repository

/**
 * The device's thermal level, or null when it cannot be read.
 */
interface ThermalStatusSource {
    fun getThermalStatus(): Int?
}
