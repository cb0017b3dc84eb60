package ads.repository

import ad.model.ContentType
import ad.model.LoadedFile

/**
 * Downloads an asset into the file cache, or hands back the cached file.
 */
interface FileLoader {
    suspend fun load(url: String, type: ContentType): Result<LoadedFile>
}
