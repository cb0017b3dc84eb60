package ads.config

/**
 * How the SDK treats consent: from the IAB TCF strings the app stores, or a fixed consent given
 * to the SDK. [value] is the name reported in diagnostics.
 */
enum class TcfMode(val value: String) {
    Enabled("enabled"),
    DisabledWithConsent("disabled_with_consent"),
    DisabledWithoutConsent("disabled_without_consent"),
}
