package datasource

/**
 * The advertising ids the bid token carries.
 */
interface AdvertisingIdsDataSource {
    suspend fun getIdInfo(): IdInfo?
}

/**
 * Google advertising id and App Set id; [appSetIdScope] is 1 for an app-scoped id, 2 for a
 * developer-scoped one.
 */
data class IdInfo(
    val gaid: String?,
    val appSetId: String?,
    val appSetIdScope: Int?,
    val limitAdTracking: Boolean?,
)
