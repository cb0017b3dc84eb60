package core

import java.io.File

/**
 * Keeps downloaded files under a name: a file already cached is reused, any other is fetched from
 * its URL first.
 */
interface StorageRepository {
    fun cacheFile(url: String, filename: String): File
}
