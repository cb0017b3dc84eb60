/*
 * Serves each data source the SDK graph asks for, building it from the application context or the
 * shared HTTP client only when first requested. Every dependency is read through SdkModuleProvider
 * at that moment, so the module can be constructed before the graph is installed but not used
 * before.
 */
package app.sdk

import ads.cache.AdFileCache
import datasource.AppInfoDataSource
import datasource.AppInfoDataSourceImpl
import datasource.PrivacyDataSource
import datasource.PrivacyDataSourceImpl
import datasource.SdkConfigDataSource
import datasource.SdkConfigDataSourceImpl
import datasource.SystemInfoDataSource
import datasource.SystemInfoDataSourceImpl
import remote.RemoteDataSource
import repository.StorageRepository

/** [DataSourceModule] over the application context and the shared HTTP client; each source is built once. */
internal class DataSourceModuleImpl : DataSourceModule {
    /**
     * Getter, not a stored value: it calls SdkModuleProvider.instance() on each access, which
     * throws IllegalStateException until a module is installed.
     */
    private val module get() = SdkModuleProvider.instance()

    /**
     * A lazy whose initializer throws caches nothing, so the next access tries to build it again.
     */
    private val remote by lazy { RemoteDataSource(module.httpClient) }
    private val fileCache by lazy { AdFileCache(module.context()) }
    private val configs by lazy { SdkConfigDataSourceImpl(module.context()) }
    private val systemInfo by lazy { SystemInfoDataSourceImpl(module.context()) }
    private val appInfo by lazy { AppInfoDataSourceImpl(module.context()) }
    private val privacy by lazy { PrivacyDataSourceImpl(module.context()) }
    /**
     * Created eagerly with the module, since it needs nothing from the graph.
     */
    private val diagnostics = DiagnosticStorage()

    override fun remoteDataSource(): RemoteDataSource = remote
    /**
     * adCache() and adStorage() return the same AdFileCache instance, so writes through one are
     * seen through the other.
     */
    override fun adCache(): StorageRepository = fileCache
    override fun adStorage(): StorageRepository = fileCache
    override fun bootConfigurationProvider(): SdkConfigDataSource = configs
    override fun diagnosticStorage(): DiagnosticStorage = diagnostics
    override fun systemInfoDataSource(): SystemInfoDataSource = systemInfo
    override fun appInfoDataSource(): AppInfoDataSource = appInfo
    override fun privacyDataSource(): PrivacyDataSource = privacy
}
