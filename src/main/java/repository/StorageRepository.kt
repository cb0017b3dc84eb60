package repository

import java.io.File

/**
 * Files of downloaded ad assets, kept by URL.
 */
interface StorageRepository : core.StorageRepository {
    fun newTempFile(): File?
    fun getFile(url: String): File?
    fun getFileOrFallback(url: String, fallbackAssetName: String): File
    fun isCacheValid(url: String, maxAgeMs: Long): Boolean
    fun clean()
}
