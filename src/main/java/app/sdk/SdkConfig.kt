package app.sdk

import java.util.UUID

/**
 * The running SDK's settings. [serverUrl] is the ad server's base address (scheme, host and
 * port, no trailing slash); it comes from the system property [SERVER_URL_PROPERTY] unless a
 * host sets another config. Test mode asks the server for test ads.
 */
data class SdkConfig(
    val serverUrl: String = System.getProperty(SERVER_URL_PROPERTY).orEmpty().trimEnd('/'),
    val testMode: Boolean = false,
    val sdkSessionId: String = UUID.randomUUID().toString(),
) {
    companion object {
        const val SERVER_URL_PROPERTY = "adn.server.url"

        @Volatile
        private var current: SdkConfig? = null

        fun get(): SdkConfig = current ?: SdkConfig().also { current = it }

        fun set(config: SdkConfig) {
            current = config
        }
    }
}
