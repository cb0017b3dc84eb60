/*
 * Reads the host app's identity from its Context and PackageManager on every call, caching
 * nothing.
 */
package datasource

import android.content.Context

/**
 * The host app's identity.
 */
interface AppInfoDataSource {
    fun getAppVersion(): String
    fun bundleId(): String
    fun appName(): String
}

class AppInfoDataSourceImpl(private val context: Context) : AppInfoDataSource {
    /**
     * A failed package lookup and a null versionName both give an empty string rather than an
     * exception.
     */
    override fun getAppVersion(): String = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }.getOrNull() ?: ""

    override fun bundleId(): String = context.packageName

    override fun appName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()
}
