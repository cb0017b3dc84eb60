package datasource

import android.content.Context
import androidx.core.content.edit
import java.util.UUID

/**
 * Without Google Play services there is no advertising id: the App Set id is an app-scoped id
 * kept in the SDK's preferences for the life of the install.
 */
class AdvertisingIdsDataSourceImpl(context: Context) : AdvertisingIdsDataSource {

    private val prefs = context.getSharedPreferences("adn_ids", Context.MODE_PRIVATE)

    override suspend fun getIdInfo(): IdInfo {
        val appSetId = prefs.getString(KEY_APP_SET_ID, null)
            ?: UUID.randomUUID().toString().also { prefs.edit { putString(KEY_APP_SET_ID, it) } }
        return IdInfo(gaid = null, appSetId = appSetId, appSetIdScope = SCOPE_APP, limitAdTracking = null)
    }

    private companion object {
        const val KEY_APP_SET_ID = "app_set_id"
        const val SCOPE_APP = 1
    }
}
