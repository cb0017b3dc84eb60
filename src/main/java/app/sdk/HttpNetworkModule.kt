package app.sdk

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * NetworkModule HTTP client implementation.
 *
 * Creates and configures an HttpClient instance using:
 * - dynamic user agent from WebSettings
 * - platform-specific engine (OkHttp)
 * - JSON serialization
 * - request timeouts
 *
 * All dependencies are initialized lazily to avoid
 * unnecessary allocations when the SDK is unused.
 */
class HttpNetworkModule : NetworkModule {

    /**
     * User-Agent string resolved once during lifecycle.
     * Falls back to a fixed string when the WebView default cannot be read.
     */
    private val userAgent: String by lazy {
        // Kotlin's default lazy is synchronized, so the lookup runs once per module even under
        // concurrent first access. It reads the context from SdkModuleProvider, which must already
        // hold a module at that point.
        createUserAgent()
    }

    /**
     * Platform-specific HTTP engine.
     *
     * Current implementation:
     * - OkHttp (Android default)
     *
     * Engine creation is handled by [HttpClientFactory].
     */
    private val httpEngine: HttpClientEngine by lazy {
        createHttpEngine()
    }

    /**
     * Fully configured HttpClient instance.
     *
     * Configuration:
     * - User-Agent plugin
     * - Content negotiation (JSON)
     * - Request timeout handling
     *
     * Client construction is deferred until first access.
     */
    override val httpClient: HttpClient by lazy {
        // First access builds the engine, then resolves the User-Agent inside the config block;
        // neither exists before this.
        createHttpClient()
    }

    /**
     * Creates the platform HTTP engine.
     *
     * Delegates to [HttpClientFactory] to create the engine instance.
     *
     * @return Initialized [HttpClientEngine].
     */
    private fun createHttpEngine(): HttpClientEngine {
        return HttpClientFactory.createEngine()
    }

    /**
     * Resolves the application User-Agent string.
     *
     * Obtains the WebView default User-Agent via [HttpClientFactory].
     *
     * @return User-Agent string using the WebView's default User-Agent.
     */
    private fun createUserAgent(): String {
        return HttpClientFactory.getUserAgentString(SdkModuleProvider.instance().context())
    }

    /**
     * Builds the HttpClient instance.
     *
     * Configuration includes:
     *
     * - User-Agent plugin:
     *   Automatically attaches `User-Agent` header to every request.
     *
     * - JSON content negotiation:
     *   Enables automatic JSON serialization and deserialization.
     *
     * - Request timeout:
     *   Connection and socket timeout set to 30 seconds.
     *
     * Engine is provided by the platform-specific implementation.
     *
     * @return Configured [HttpClient] instance.
     */
    private fun createHttpClient(): HttpClient {
        return HttpClient(httpEngine) {

            install(UserAgent) {
                agent = userAgent
            }

            install(ContentNegotiation) {
                json(Json {
                    // Response fields with no matching property are skipped instead of failing
                    // decoding. This Json sets only that flag and is separate from the one in
                    // AppProviderModule, so bodies decoded through this client are not lenient and
                    // do not coerce values.
                    ignoreUnknownKeys = true
                })
            }

            // Both limits are 30_000 ms, i.e. 30 s. No requestTimeoutMillis is set, so this plugin
            // puts no cap on a whole request's duration.
            install(HttpTimeout) {
                // Connection timeout in milliseconds
                connectTimeoutMillis = 30_000

                // Socket timeout in milliseconds
                socketTimeoutMillis = 30_000
            }
        }
    }
}
