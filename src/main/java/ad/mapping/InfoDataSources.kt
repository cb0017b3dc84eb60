package ad.mapping

import ads.AdFormat
import datasource.AppInfoDataSource
import datasource.PrivacyDataSource
import datasource.SystemInfoDataSource
import org.json.JSONObject
import sdk.AdsManager

/**
 * Holds the system info, app info and privacy data sources, and builds from them the body of a
 * bid request: the placement, the bid token, the mediation type the host set (absent when none
 * was), and the app, device and privacy fields.
 */
class InfoDataSources(
    private val systemInfoDataSource: SystemInfoDataSource,
    private val appInfoDataSource: AppInfoDataSource,
    private val privacyDataSource: PrivacyDataSource
) {
    fun buildBody(format: AdFormat, token: String): String {
        val privacyInfo = privacyDataSource.getPrivacyInfo()
        return JSONObject()
            .put("placement", format.key)
            .put("token", token)
            .put("mediation", AdsManager.mediationType?.name)
            .put("app", JSONObject()
                .put("bundle", appInfoDataSource.bundleId())
                .put("name", appInfoDataSource.appName())
                .put("version", appInfoDataSource.getAppVersion()))
            .put("device", JSONObject()
                .put("model", systemInfoDataSource.getDeviceModel())
                .put("manufacturer", systemInfoDataSource.getDeviceManufacturer())
                .put("orientation", systemInfoDataSource.getOrientation()))
            .put("privacy", JSONObject()
                .put("do_not_sell", privacyInfo.doNotSell)
                .put("ads_consent", privacyInfo.adsConsent))
            .toString()
    }
}
