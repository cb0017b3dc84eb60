/*
 * The SDK singleton behind ads.Ads: holds the initialization state, builds the module graph and
 * creates the ad handles.
 */
package sdk

import ads.AdEventListener
import ads.AdFormat
import ads.AdLoadCallback
import ads.BannerAd
import ads.BannerEventListener
import ads.FullscreenAd
import ads.InitializationCallback
import ads.MediationType
import ads.verification.OmidActivator
import android.app.Activity
import android.content.Context
import ads.cache.AppLifecycleObserver
import app.nativead.toAdError
import app.sdk.AdFactoryImpl
import app.sdk.AdLoaderModuleImpl
import app.sdk.AppProviderModule
import app.sdk.DataSourceModuleImpl
import app.sdk.HttpNetworkModule
import app.sdk.RepositoryModuleImpl
import app.sdk.SdkModuleImpl
import app.sdk.SdkModuleProvider
import app.sdk.ServicesModuleImpl
import app.sdk.SessionModule
import app.sdk.UseCaseModuleImpl
import app.sdk.AdViewModelModule
import banner.AdSize
import errors.AdExceptionFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import util.DateUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * All SDK-wide state lives in this object: the initialized flag, the coroutine scope and the
 * mediation type.
 */
public object AdsManager {
    /**
     * Returned unchanged by getVersion.
     */
    private const val VERSION = "4.26.0"

    /**
     * Set at the start of initialize, before the graph is built. A second call made meanwhile
     * therefore answers onInitialized while the first call is still working.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later initialize and
     * preload work still runs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Volatile, so a value set through setMediationType on one thread is seen by the others.
     */
    @Volatile
    public var mediationType: MediationType? = null
        private set

    /**
     * The first call builds the module graph, installs it, starts the session statistics, the
     * privacy sync and OMID activation, then answers [callback] on the main thread. A later call
     * builds nothing and answers at once: the SDK is already initialized.
     */
    public fun initialize(context: Context, callback: InitializationCallback) {
        // Only the call that flips the flag from false to true goes on. Every other call answers
        // at once on the caller's own thread, not on the main thread.
        if (!initialized.compareAndSet(false, true)) {
            callback.onInitialized()
            return
        }
        val module = runCatching {
            SdkModuleImpl(
                providerModule = AppProviderModule(context.applicationContext),
                networkModule = HttpNetworkModule(),
                dataSourceModule = DataSourceModuleImpl(),
                servicesModule = ServicesModuleImpl(),
                adLoaderModule = AdLoaderModuleImpl(),
                repositoryModule = RepositoryModuleImpl(),
                analyticsModule = SessionModule(),
                useCaseModule = UseCaseModuleImpl(),
                viewModelModule = AdViewModelModule(),
                adFactory = AdFactoryImpl(),
            ).also(SdkModuleProvider::install)
        }.getOrElse {
            // Clearing the flag lets a later initialize try again. This failure callback runs on
            // the caller's thread.
            initialized.set(false)
            Logger.error("AdsManager", it)
            callback.onInitializationFailed(AdExceptionFactory.create(it).toAdError())
            return
        }
        // Recorded synchronously, before any of the background steps start.
        module.diagnosticStorage().sdkInitDate = DateUtils.now()
        scope.launch {
            // Lifecycle registration and the privacy sync share one runCatching, so if
            // registration throws, the sync is skipped. OMID activation is caught on its own and
            // runs either way.
            runCatching {
                AppLifecycleObserver(module.sessionRepository()).registerAsync()
                module.privacyRepository().syncPrivacyInfo()
            }.onFailure { Logger.error("AdsManager", it) }
            runCatching { OmidActivator(module.context()).activate() }
                .onFailure { Logger.error("AdsManager", it) }
            // Called after the background steps even when they failed; their errors are only
            // logged.
            withContext(Dispatchers.Main) { callback.onInitialized() }
        }
    }

    public fun isInitialized(): Boolean = initialized.get()

    public fun getVersion(): String = VERSION

    /**
     * Only debug output depends on this flag; errors and info are always logged.
     */
    public fun setDebugMode(enabled: Boolean) {
        Logger.debugEnabled = enabled
    }

    public fun setMediationType(mediationType: MediationType) {
        this.mediationType = mediationType
    }

    /** Generates the format's bid token for its next load; answers [callback] on the main thread. */
    public fun preload(adPlacement: AdFormat, callback: AdLoadCallback) {
        // The use case is taken from the installed module on the caller's thread, before the
        // launch.
        val useCase = SdkModuleProvider.instance().createPlacementUseCase(adPlacement)
        scope.launch {
            // The result is mapped to the callback on the main thread, and a failure is turned
            // into an ad error the same way as an initialization failure.
            val result = useCase.preload()
            withContext(Dispatchers.Main) {
                result.onSuccess { callback.onAdLoaded() }
                    .onFailure { callback.onAdLoadFailed(AdExceptionFactory.create(it).toAdError()) }
            }
        }
    }

    /** An interstitial or rewarded ad for [format], reporting to [listener]. */
    public fun createInterstitial(format: AdFormat, activity: Activity, listener: AdEventListener): FullscreenAd {
        // The listener is attached before the handler is wrapped, so the returned ad already
        // reports to it.
        val handler = SdkModuleProvider.instance().createInterstitialAd(activity, format)
        handler.setListener(listener)
        return FullscreenAd(handler, format)
    }

    public fun createBanner(activity: Activity, listener: BannerEventListener, size: AdSize?): BannerAd {
        // size may be null and is passed to BannerAd as it is.
        val handler = SdkModuleProvider.instance().createBannerAd(activity)
        handler.setListener(listener)
        return BannerAd(handler, size)
    }
}
