package ad.mapping

import datasource.AppInfoDataSource
import datasource.PrivacyDataSource
import datasource.SystemInfoDataSource

/**
 * Holds the system info, app info and privacy data sources.
 */
class InfoDataSources(
    private val systemInfoDataSource: SystemInfoDataSource,
    private val appInfoDataSource: AppInfoDataSource,
    private val privacyDataSource: PrivacyDataSource
)
