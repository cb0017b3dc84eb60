package app.sdk

import android.content.Context
import kotlinx.serialization.json.Json

/**
 * [ProviderModule] implementation that provides core infrastructure dependencies
 * required across the SDK framework.
 *
 *
 * All dependencies are initialized lazily to avoid unnecessary allocations
 * and ensure that objects are created only when required by downstream modules.
 *
 * @property appContext Android [Context] used by components that require
 * system services, application resources, or persistent storage access.
 */
internal class AppProviderModule(
    private val appContext: Context
) : ProviderModule {

    /**
     * Lazily created [Json] serializer shared across the SDK.
     */
    private val jsonInstance: Json by lazy {
        // Synchronized lazy, so every json() caller gets this same instance.
        createJson()
    }

    /**
     * Lazily created [ApiClient] shared across the SDK.
     */
    private val apiClient: ApiClient by lazy {
        // Built on the first client() call with the context from context(); later calls return the
        // same client.
        createClient()
    }

    /**
     * Provides the Android application [Context].
     *
     * This context is shared across SDK components that require
     * platform resources such as assets, storage, configuration data,
     * or system services.
     *
     * @return The application [Context] instance.
     */
    override fun context(): Context {
        return appContext
    }

    /**
     * Provides a configured [Json] serializer instance used across the SDK.
     *
     * The instance is lazily initialized and ensures:
     *
     * - compact serialization via [Json.prettyPrint] disabled
     * - default-valued properties encoded through [Json.encodeDefaults]
     * - lenient parsing for non-standard but common JSON representations
     * - forward compatibility through [Json.ignoreUnknownKeys]
     * - explicit null values
     * - coercion of invalid input values
     * - no array polymorphism
     * - no special floating-point values
     *
     * @return Configured [Json] serializer.
     */
    override fun json(): Json {
        return jsonInstance
    }

    /**
     * Provides the primary [ApiClient] used across the SDK.
     *
     * The client is lazily initialized and backed by the application [appContext].
     *
     * @return Initialized [ApiClient] instance.
     */
    override fun client(): ApiClient {
        return apiClient
    }

    /**
     * Creates and configures the [Json] serializer used throughout the SDK.
     *
     * @return Configured [Json] instance.
     */
    private fun createJson(): Json {
        // With explicitNulls and encodeDefaults both on, a null property that has a default is
        // still written as "key": null. With coerceInputValues, a JSON null for a non-nullable
        // property or an unknown enum name falls back to that property's default instead of
        // throwing; properties without a default still throw. With allowSpecialFloatingPointValues
        // off, encoding NaN or Infinity throws.
        return Json {

            /*
             * Disables pretty printing.
             */
            prettyPrint = false

            /*
             * Serializes properties even when they match their default values.
             */
            encodeDefaults = true

            /*
             * Enables lenient parsing for malformed or non-standard JSON.
             */
            isLenient = true

            /*
             * Allows parser to ignore unknown fields.
             */
            ignoreUnknownKeys = true

            /*
             * Enables null values to be explicitly serialized.
             */
            explicitNulls = true

            /*
             * Coerces invalid scalar input values into defaults where applicable.
             */
            coerceInputValues = true

            /*
             * Uses object structure instead of array polymorphism.
             */
            useArrayPolymorphism = false

            /*
             * Disables encoding of NaN / Infinity values.
             */
            allowSpecialFloatingPointValues = false
        }
    }

    /**
     * Creates the [ApiClient] backed by the application context.
     *
     * Invoked lazily on first access through [client].
     *
     * @return A configured [ApiClient] instance.
     */
    private fun createClient(): ApiClient {
        return ApiClient(context())
    }
}
