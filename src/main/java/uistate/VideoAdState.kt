package uistate

import java.io.File

/**
 * UI state of a native video: the downloaded [mediaFile], whether over half of it is on screen
 * ([viewable]), the mute and play flags (it starts muted and playing), the seek [position] in ms,
 * whether it is [buffering], and an optional [label] over the video.
 */
data class VideoAdState(
    val mediaFile: File,
    val label: String? = null,
    val viewable: Boolean = false,
    val muted: Boolean = true,
    val playing: Boolean = true,
    val position: Long = 0L,
    val buffering: Boolean = false,
)
