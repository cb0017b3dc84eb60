/* Staging placeholder (issue 5) for issue 6's class; see app/sdk ViewLayerPlaceholders.kt. */
package app.fullscreen

import android.app.Activity

internal class AdSceneController {
    fun showFullscreen(activity: Activity) = Unit

    fun destroy() = Unit
}
