package app.fullscreen

import ad.model.AppCardScene
import ad.model.ClickData
import errors.AdException

/**
 * Scene to controller callbacks. The presenters call them by the short names, which forward to
 * the names the controller implements.
 */
interface SceneEventListener {
    fun onSceneShown(scene: AppCardScene)

    fun onSceneFinished(scene: AppCardScene)

    fun onSceneClick(scene: AppCardScene, clickData: ClickData)

    fun onSceneError(scene: AppCardScene, exception: AdException)

    fun openPrivacyPolicy()

    /** The scene's content was first drawn (the video's first frame). */
    fun onContentDrawn(scene: AppCardScene) = onSceneShown(scene)

    fun onClose(scene: AppCardScene) = onSceneFinished(scene)

    fun onClick(scene: AppCardScene, clickData: ClickData) = onSceneClick(scene, clickData)

    fun onError(scene: AppCardScene, error: AdException) = onSceneError(scene, error)

    /** The privacy button was tapped. */
    fun onPrivacyClick() = openPrivacyPolicy()
}
