package usecase

import ad.model.AdMediaHolder
import ad.model.AppCardScene
import ad.model.CacheInfo
import ad.model.ContentType
import ad.model.MediaSource
import ads.mraid.AdHtmlViewModel
import ads.repository.FileLoader
import android.app.Activity
import app.sdk.AdFetchUseCase
import app.sdk.AdLoaderContext
import app.sdk.AdLoaderFactory
import app.sdk.AdLoaderUseCase
import app.sdk.AdRepository
import diagnostics.DiagnosticReporter
import errors.AdErrorCode
import errors.AdException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Prepares a fullscreen scene's asset before it shows: the image, the video or the promoted app's
 * icon comes from the file cache or is downloaded into it by [fileLoader]. An HTML scene gets a
 * web view model for its markup, or for its URL, which the web view loads itself.
 */
class PrepareAssetsUseCase internal constructor(
    adFetchUseCase: AdFetchUseCase,
    adRepository: AdRepository,
    adLoaderContext: AdLoaderContext,
    adLoaderUseCase: AdLoaderUseCase,
    adLoaderFactory: AdLoaderFactory,
    private val fileLoader: FileLoader,
    private val dispatcher: CoroutineDispatcher,
    analytics: DiagnosticReporter,
) {
    private val prepared = ConcurrentHashMap<AppCardScene, AdMediaHolder>()

    suspend fun prepare(activity: Activity, scene: AppCardScene): Result<AdMediaHolder> = withContext(dispatcher) {
        if (scene is AppCardScene.HtmlScene) {
            val markup = when (val source = scene.source) {
                is MediaSource.Embedded -> source.content
                is MediaSource.Downloadable -> source.url
                is MediaSource.NonDownloadable -> source.url
            }
            return@withContext Result.success(
                AdMediaHolder.AssetLoadStateCompleted.AssetLoadStateInline(
                    markup, AdHtmlViewModel(onlyMraid = scene.source.awaitHtmlLoadEvent), isPreloaded = false,
                ).also { prepared[scene] = it }
            )
        }
        val url = when (scene) {
            is AppCardScene.ImageScene -> scene.imageSrc
            is AppCardScene.VideoScene -> scene.videoSrc
            is AppCardScene.PromotedAppCardSceneConfig -> scene.promotedApp.remoteIcon
            is AppCardScene.HtmlScene -> null
        } ?: return@withContext Result.failure(AdException(AdErrorCode.AssetNotReady))
        val type = if (scene is AppCardScene.VideoScene) ContentType.Video else ContentType.Image
        fileLoader.load(url, type).map { file ->
            AdMediaHolder.AssetLoadStateFromCache(file, CacheInfo(file.fromCache))
                .also { prepared[scene] = it }
        }
    }

    suspend operator fun invoke(activity: Activity, scene: AppCardScene): Result<AdMediaHolder> =
        prepare(activity, scene)

    /** Forgets the scene's prepared asset; the file stays in the cache for later ads. */
    fun release(scene: AppCardScene) {
        prepared.remove(scene)
    }
}
