/*
 * Ties a fetched URL to its local file, content type and cache origin.
 */
package ad.model

import java.io.File

data class LoadedFile(
    val url: String,
    val contentType: ContentType,
    val file: File,
    val fromCache: Boolean,
)
