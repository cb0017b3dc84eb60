/*
 * Stores ad assets in a private app directory, naming each file by IdFactory.fromUrl of its URL or
 * by a caller-given filename. Downloads and asset fallbacks write only into empty files, so a
 * non-empty file is reused. clean removes temp files and files over seven days old, and empties
 * the directory when free space drops below 80 MiB.
 */
package ads.cache

import repository.StorageRepository
import android.content.Context
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.net.URL
import java.util.concurrent.TimeUnit
import logging.Logger
import util.IdFactory

class AdFileCache(private val context: Context) : StorageRepository {

    /**
     * Resolved on every access; Context.getDir creates the directory if it does not exist yet.
     */
    private val cacheDir: File
        get() = context.getDir("adn_assets", Context.MODE_PRIVATE)

    /**
     * Names containing TEMP, as newTempFile produces, count as stale whatever their age.
     */
    private fun isStale(file: File): Boolean =
        file.name.contains("TEMP") || isExpired(file)

    private fun isExpired(file: File): Boolean {
        val lastModified = file.lastModified()
        // A lastModified of 0 means missing or unreadable, so such files never count as expired;
        // otherwise the limit is 604800000 ms.
        return lastModified > 0L &&
            (System.currentTimeMillis() - lastModified) > TimeUnit.SECONDS.toMillis(MAX_AGE_SECONDS)
    }

    private fun File.deleteMatching(predicate: (File) -> Boolean) {
        listFiles { file -> predicate(file) }?.forEach { it.delete() }
    }

    override fun newTempFile(): File? = runCatching {
        val name = "TEMP" + IdFactory.newId()
        File(cacheDir, name)
    }.onFailure { t ->
        Logger.instance.error("FileCache", t)
    }.getOrNull()

    override fun getFile(url: String): File? = runCatching {
        File(cacheDir, IdFactory.fromUrl(url))
    }.onFailure { t ->
        Logger.instance.error("FileCache", t)
    }.getOrNull()

    override fun getFileOrFallback(url: String, fallbackAssetName: String): File {
        // getFile returns null only when building the path throws, so a file that does not exist
        // yet gets here and has the asset copied in.
        val file = getFile(url) ?: throw FileNotFoundException("Cached file not found for url: $url")
        if (file.length() == 0L) {
            copyAsset(fallbackAssetName, file)
        }
        return file
    }

    private fun copyAsset(name: String, dst: File) {
        context.assets.open(name).use { inputStream ->
            FileOutputStream(dst).use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }
    }

    /** Fetched once under [filename]; later calls reuse the file until clean() expires it. */
    override fun cacheFile(url: String, filename: String): File {
        val file = File(cacheDir, filename)
        // Zero length covers both a missing file and an empty one, and either case triggers the
        // download.
        if (file.length() == 0L) {
            URL(url).openStream().use { input -> FileOutputStream(file).use { input.copyTo(it) } }
        }
        return file
    }

    override fun isCacheValid(url: String, maxAgeMs: Long): Boolean {
        val file = File(cacheDir, IdFactory.fromUrl(url))
        val tooOld = (System.currentTimeMillis() - file.lastModified()) > maxAgeMs
        return file.exists() && !tooOld
    }

    // Removes temp and expired files; when free space runs low, removes every cached file
    override fun clean() {
        runCatching {
            val dir = cacheDir ?: return@runCatching
            dir.deleteMatching(::isStale)

            val freeSpace = dir.freeSpace
            // The range excludes 0, which File.getFreeSpace returns when it cannot name the
            // partition; for example, 50 MiB free deletes every plain file, while 100 MiB free
            // deletes nothing more.
            if (freeSpace in 1 until LOW_SPACE_THRESHOLD_BYTES) {
                dir.deleteMatching(File::isFile)
            }
        }.onFailure { t ->
            Logger.instance.error("FileCache", t)
        }
    }

    private companion object {
        const val MAX_AGE_SECONDS: Long = 60 * 60 * 24 * 7
        const val LOW_SPACE_THRESHOLD_BYTES = 80L * 1024 * 1024
    }
}
