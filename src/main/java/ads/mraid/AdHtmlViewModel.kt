package ads.mraid

import android.app.Activity
import java.io.File

/**
 * Loads an HTML scene's page (from a file or markup) into its web view.
 */
interface AdHtmlViewModel {
    suspend fun loadFile(activity: Activity, file: File): Result<Unit>

    suspend fun loadHtml(activity: Activity, html: String): Result<Unit>

    fun onContentLoaded()

    fun destroy()
}
