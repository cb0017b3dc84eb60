package app.fullscreen

import ad.model.AppCardScene

/**
 * The scene's own readiness check before its asset is prepared: an image or video scene must name
 * its media.
 */
internal fun AppCardScene.ensureReady() {
    val source = when (this) {
        is AppCardScene.ImageScene -> imageSrc
        is AppCardScene.VideoScene -> videoSrc
        else -> return
    }
    check(source.isNotBlank()) { "Scene $index names no media" }
}
