package ads.cache

import ad.model.ContentType
import ad.model.LoadedFile
import ads.repository.FileLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import remote.RemoteDataSource
import repository.StorageRepository
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Loads an asset through the file cache: a cached file younger than [maxAgeMs] is handed back,
 * otherwise the URL is downloaded into a temp file that then takes the URL's place in the cache.
 */
class AssetFileLoader(
    private val storage: StorageRepository,
    private val remoteDataSource: RemoteDataSource,
    private val maxAgeMs: Long = TimeUnit.DAYS.toMillis(7),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : FileLoader {

    override suspend fun load(url: String, type: ContentType): Result<LoadedFile> = withContext(ioDispatcher) {
        runCatching {
            val target = storage.getFile(url) ?: throw IOException("No cache file for $url")
            if (storage.isCacheValid(url, maxAgeMs)) {
                LoadedFile(url, type, target, fromCache = true)
            } else {
                val temp = storage.newTempFile() ?: throw IOException("No temp file for $url")
                temp.writeBytes(remoteDataSource.fetchBytes(url))
                if (!temp.renameTo(target)) throw IOException("Cannot move download of $url")
                LoadedFile(url, type, target, fromCache = false)
            }
        }
    }
}
