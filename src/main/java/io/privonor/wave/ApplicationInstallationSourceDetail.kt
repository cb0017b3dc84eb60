package io.privonor.wave

/**
 * An object containing detailed information about the installation source of an application.
 */
public data class ApplicationInstallationSourceDetail(
    val installingSource: String? = null,
    val initiatingSource: String? = null,
    val originatingSource: String? = null,
    val packageSource: Int? = null
)
