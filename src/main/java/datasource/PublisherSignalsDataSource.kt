package datasource

import android.content.Context

/**
 * Extra signals a publisher hands the SDK, as a JSON object and as single values; both go into
 * the bid token.
 */
interface PublisherSignalsDataSource {
    fun getSignalsJson(): String?
    fun getSignalsMap(): Map<String, Any?>?
}

/**
 * Keeps the signals in the SDK's preferences: the JSON under one key, every other entry as a
 * single value.
 */
class PublisherSignalsDataSourceImpl(context: Context) : PublisherSignalsDataSource {
    private val prefs = context.getSharedPreferences("adn_publisher_signals", Context.MODE_PRIVATE)

    override fun getSignalsJson(): String? = prefs.getString(KEY_JSON, null)

    override fun getSignalsMap(): Map<String, Any?>? = (prefs.all - KEY_JSON).takeIf { it.isNotEmpty() }

    private companion object {
        const val KEY_JSON = "signals_json"
    }
}
