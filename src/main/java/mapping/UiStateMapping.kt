package mapping

import ad.model.ContentItem.MediaItem
import uistate.ImageState
import uistate.VideoAdState

/** The first UI state of a native image: its downloaded file. */
fun MediaItem.Image.toUiState(): ImageState = ImageState(file = resource.file)

/** The first UI state of a native video: its downloaded file, muted and playing. */
fun MediaItem.Video.toUiState(): VideoAdState = VideoAdState(mediaFile = resource.file)
