/*
 * Every reading comes from utcNowMs, the system clock in epoch milliseconds, and the other
 * functions divide or format it; currentDate and toSeconds only forward to localDate and
 * elapsedSeconds.
 */
package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Clock readings and elapsed times. Dates are formatted as yyyy-MM-dd, timestamps as ISO-8601.
 */
object DateUtils {
    private const val DATE_PATTERN = "yyyy-MM-dd"

    fun utcNowMs(): Long = System.currentTimeMillis()

    /**
     * Integer division drops the remainder, so 1,999 ms gives 1.
     */
    fun unixTimestamp(): Long = utcNowMs() / 1000

    fun now(): String = TimestampFormatter.toIso(utcNowMs())

    fun utcDate(): String = format(DATE_PATTERN, TimeZone.getTimeZone("UTC"))

    fun localDate(): String = format(DATE_PATTERN, TimeZone.getDefault())

    fun currentDate(): String = localDate()

    /** Whole seconds elapsed since [startMillis]. */
    fun elapsedSeconds(startMillis: Long): Long = (utcNowMs() - startMillis) / 1000

    fun toSeconds(startMillis: Long): Long = elapsedSeconds(startMillis)

    /**
     * Each call builds its own formatter, so no SimpleDateFormat instance is shared across
     * threads.
     */
    private fun format(pattern: String, zone: TimeZone): String =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = zone }.format(Date(utcNowMs()))
}
