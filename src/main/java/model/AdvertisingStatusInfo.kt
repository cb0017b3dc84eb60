package model

import datasource.IdInfo

/**
 * The authorization status of the advertising id, as the bid token reports it.
 */
object AdvertisingStatusInfo {
    fun idfaAuthorizationStatus(idInfo: IdInfo?): String = when {
        idInfo?.gaid == null -> "not_determined"
        idInfo.limitAdTracking == true -> "denied"
        else -> "authorized"
    }
}
