package uistate

import java.io.File

/**
 * UI state of a native image: the downloaded [file], or the asset's [url] once the file failed to
 * render, and an optional [label] over the image.
 */
data class ImageState(
    val file: File?,
    val url: String? = null,
    val label: String? = null,
) {
    /** What the image loader is given: the URL when set, else the file. */
    val imageData: Any? get() = url ?: file
}
