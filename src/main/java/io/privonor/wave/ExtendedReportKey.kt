package io.privonor.wave

/**
 * A log key that also describes the ad itself (its id, token, placement or creative), as opposed to
 * a plain [ReportKey] about the event.
 */
sealed class ExtendedReportKey(text: String) : ReportKey(text)
