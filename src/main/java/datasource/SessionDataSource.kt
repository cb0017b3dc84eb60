package datasource

import android.content.Context
import android.content.SharedPreferences

/**
 * The preferences file that holds the SDK session statistics.
 */
class SessionDataSource(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("adn_session", Context.MODE_PRIVATE)
}
