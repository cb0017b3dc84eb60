/*
 * Loads bidding ads of two kinds, interstitial and rewarded, and shows them later, and also passes
 * bid tokens from the generator to a listener. A load goes from the public load method into
 * loadAd, then to the repository request. The response must pass an ad-type check and a placement
 * check before it reaches adLoader. Only a finished load is stored in retrievedAds, keyed by ad
 * id, and the caller then gets that id. showAd takes the entry out of the map and hands its markup
 * to adPresenter with a show callback for its type, so an ad must be loaded before it can be
 * shown. Every listener callback is posted through uiExecutor.
 */
package io.privonor.wave.dsp.ads

import com.squareup.wire.GrpcException
import io.privonor.wave.AdEventNotifier
import io.privonor.wave.AdLoadEvent
import io.privonor.wave.AdLoadListener
import io.privonor.wave.AdPresenter
import io.privonor.wave.AdStatusEvent
import io.privonor.wave.AdError
import io.privonor.wave.AdLoader
import io.privonor.wave.AdTypeResolver
import io.privonor.wave.BidTokenGenerator
import io.privonor.wave.BiddingAdRepository
import io.privonor.wave.Clock
import io.privonor.wave.EventLogger
import io.privonor.wave.EventLogger.Category
import io.privonor.wave.ReportKey
import io.privonor.wave.WaveAdEventNotifier
import io.privonor.wave.ad.AdType
import io.privonor.wave.ad.RetrievedAd
import io.privonor.wave.adId
import io.privonor.wave.dsp.domain.fullscreen.FullscreenAd
import io.privonor.wave.isMraid
import io.privonor.wave.reportTags
import io.privonor.wave.threading.uiExecutor
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

class BiddingAdController(
    private val bidTokenGenerator: BidTokenGenerator,
    private val biddingAdRepository: BiddingAdRepository,
    private val adLoader: AdLoader,
    private val adPresenter: AdPresenter,
    private val waveAdEventNotifier: WaveAdEventNotifier,
    private val adEventNotifier: AdEventNotifier
) {

    /**
     * Loaded ads, keyed by response.adId(). Entries are added only in onLoaded and removed by
     * showAd or by hasValidAd once expired. ConcurrentHashMap allows these writes and removals to
     * happen from loader callbacks and callers without extra locking.
     */
    private val retrievedAds = ConcurrentHashMap<String, RetrievedAd>()

    /**
     * The generator delivers the token asynchronously, and it is passed on unchanged.
     */
    fun generateBidToken(listener: BiddingTokenListener) {
        bidTokenGenerator.generate { token ->
            notifyBidTokenReady(listener, token)
        }
    }

    private fun notifyBidTokenReady(listener: BiddingTokenListener, token: String) {
        // The listener is called inside uiExecutor, so it runs wherever that executor dispatches,
        // not on the generator's callback thread.
        uiExecutor {
            EventLogger.debug(
                Category.BidToken, Category.Callback,
                "Calling bid token listener",
                ReportKey.BidToken to token
            )
            listener.onTokenReady(token)
        }
    }

    fun loadInterstitialAd(adToken: String, placementId: String, listener: PrivonorAdsInterstitialAdLoadListener) {
        // onSuccess receives the id under which loadAd cached the ad. The returned ad object
        // bundles that id with the placement id and token.
        loadAd(adToken, AdType.INTERSTITIAL, placementId, { adId ->
            val ad = PrivonorAdsInterstitialAd(adId, placementId, adToken)
            uiExecutor {
                EventLogger.debug(
                    Category.Callback, Category.Load, "Calling load success listener",
                    ReportKey.PlacementType to AdType.INTERSTITIAL.toPlacementType(),
                    ReportKey.AdToken to adToken,
                    ReportKey.PlacementId to placementId,
                    ReportKey.AdId to adId,
                )
                listener.onAdLoaded(ad)
            }
        }, { exception ->
            uiExecutor {
                // The failure log has no AdId, because on failure no ad id is passed to this
                // callback.
                EventLogger.debug(
                    Category.Callback, Category.Load, "Calling load failure listener",
                    ReportKey.PlacementType to AdType.INTERSTITIAL.toPlacementType(),
                    ReportKey.AdToken to adToken,
                    ReportKey.PlacementId to placementId
                )
                listener.onAdLoadFailed(exception)
            }
        })
    }

    fun loadRewardedAd(adToken: String, placementId: String, listener: PrivonorAdsRewardedAdLoadListener) {
        // Same flow as loadInterstitialAd. Only the expected type and the listener and ad classes
        // differ.
        loadAd(adToken, AdType.VIDEO_REWARDED, placementId, { adId ->
            val ad = PrivonorAdsRewardedAd(adId, placementId, adToken)
            uiExecutor {
                EventLogger.debug(
                    Category.Callback, Category.Load,
                    "Calling load success listener",
                    ReportKey.PlacementType to AdType.VIDEO_REWARDED.toPlacementType(),
                    ReportKey.AdToken to adToken,
                    ReportKey.PlacementId to placementId,
                    ReportKey.AdId to adId,
                )
                listener.onAdLoaded(ad)
            }
        }, { exception ->
            uiExecutor {
                EventLogger.debug(
                    Category.Callback, Category.Load,
                    "Calling load failure listener",
                    ReportKey.PlacementType to AdType.VIDEO_REWARDED.toPlacementType(),
                    ReportKey.AdToken to adToken,
                    ReportKey.PlacementId to placementId
                )
                listener.onAdLoadFailed(exception)
            }
        })
    }

    private fun loadAd(
        adToken: String,
        type: AdType,
        placementId: String,
        onSuccess: (String) -> Unit,
        onFailure: (PrivonorAdsAdLoadFailureException) -> Unit
    ) {
        // Both TimeElapsedMs (request to response) and TotalTime (request to loaded) are measured
        // from this start time.
        val startTime = Clock.now()

        EventLogger.info(Category.Network, Category.Load, "Retrieving a new ad",
            ReportKey.PlacementType to type.toPlacementType(),
            ReportKey.AdToken to adToken, ReportKey.PlacementId to placementId)
        // The first lambda handles a retrieved response and the second handles a retrieval error;
        // each path ends in exactly one onFailure or onSuccess.
        biddingAdRepository.requestAd(adToken, { response ->
            val responseTime = Clock.now()
            EventLogger.info(Category.Network, Category.Load, "Successfully retrieved a new ad", *response.reportTags()
                ,"ADM" to response.bid_response.adm,
                ReportKey.ContentType to if (response.isMraid()) FullscreenAd.RenderType.MRAID else FullscreenAd.RenderType.VAST,
                ReportKey.TimeElapsedMs to responseTime - startTime)
            // The type check comes first. For example, a call from loadInterstitialAd whose
            // response resolves to VIDEO_REWARDED fails with PlacementTypeMismatch, and nothing is
            // loaded or cached.
            if (AdTypeResolver.resolve(response) != type) {
                EventLogger.warning(Category.Load, "Mismatch in ad type",
                    "ExpectedValue" to type.toPlacementType(),
                    *response.reportTags())
                onFailure(PrivonorAdsAdLoadFailureException.PlacementTypeMismatch())
                // This return leaves only the response lambda, not loadAd, which has already
                // returned by the time the response arrives.
                return@requestAd
            }
            // A response with the right type but another placement id is rejected as well, so the
            // cached ad always matches the caller's placement.
            if (response.placement.id != placementId) {
                EventLogger.warning(Category.Load, "Mismatch in ad placement id",
                    "ExpectedValue" to placementId,
                    *response.reportTags()
                )
                onFailure(PrivonorAdsAdLoadFailureException.PlacementIdMismatch())
                return@requestAd
            }
            EventLogger.info(Category.Load, "Loading a new ad", *response.reportTags())

            // The loader receives the same id that later keys retrievedAds, so loading, caching
            // and showing all refer to one identifier.
            adLoader.load(
                response.adId(),
                response,
                object: AdLoadListener {
                    override fun onLoadFailed(exception: AdError) {
                        // A load error is wrapped in LoadError with the original error as its
                        // cause, and nothing is cached.
                        onFailure(PrivonorAdsAdLoadFailureException.LoadError(cause = exception))
                    }

                    override fun onLoaded() {
                        EventLogger.debug(
                            Category.Load, "Successfully loaded a new ad",
                            *response.reportTags(),
                            "LoadTime" to Clock.now() - responseTime,
                            ReportKey.TotalTime to Clock.now() - startTime
                        )
                        // The ad is cached before onSuccess runs, so showAd or hasValidAd called
                        // from the success listener already finds it. The timestamp is the load
                        // completion time.
                        retrievedAds[response.adId()] = RetrievedAd(response, Clock.now())
                        onSuccess(response.adId())
                    }
                })
        }, {
            // A GrpcException goes to RetrievalError even if it is also an IOException. Only other
            // IOExceptions count as ConnectionError and are logged at warning level.
            if (it !is GrpcException && it is IOException) {
                EventLogger.warning(
                    Category.Network, Category.Load, "Failed to retrieve ad", it,
                    ReportKey.PlacementType to type.toPlacementType(),
                    ReportKey.AdToken to adToken,
                    ReportKey.PlacementId to placementId
                )
                onFailure(PrivonorAdsAdLoadFailureException.ConnectionError())
            } else {
                EventLogger.info(
                    Category.Network, Category.Load, "Failed to retrieve ad", it,
                    ReportKey.PlacementType to type.toPlacementType(),
                    ReportKey.AdToken to adToken,
                    ReportKey.PlacementId to placementId
                )
                // Any other error is logged at info level and passed on as the cause of
                // RetrievalError.
                onFailure(PrivonorAdsAdLoadFailureException.RetrievalError(it))
            }
        })
    }

    fun showAd(id: String, adToken: String, adType: AdType, listener: PrivonorAdsFullscreenAdListener?) {
        // The load event is sent before availability is checked, so it goes out even when the show
        // then fails.
        adEventNotifier.notifyEvent(id, AdLoadEvent(adId = id, adToken = adToken))
        // remove takes the entry out of the map in one step. shown is non-null only when an ad was
        // cached and the listener matched the type, and the entry is gone afterwards in either
        // case.
        val shown = retrievedAds.remove(id)?.let { ad ->
            if (adType == AdType.INTERSTITIAL) {
                (listener as? PrivonorAdsInterstitialAdListener)?.let { interstitialAdListener ->
                    showInterstitialAd(ad, adToken, interstitialAdListener)
                }
            } else {
                (listener as? PrivonorAdsRewardedAdListener)?.let { rewardedAdListener ->
                    showRewardedAd(ad, adToken, rewardedAdListener)
                }
            }
        }
        // A missing ad or a listener of the wrong type both end up as a display failure.
        if (shown != null) return
        EventLogger.warning(Category.Show, "Show failed due to unavailability",
            ReportKey.PlacementType to adType.toPlacementType(), ReportKey.AdId to id)
        // Unavailability is reported to the event notifier with AD_NOT_AVAILABLE as well as to the
        // listener.
        adEventNotifier.notifyEvent(
            id, AdStatusEvent(
                adId = id,
                adToken = adToken,
                errorCode = AdStatusEvent.ErrorCode.AD_NOT_AVAILABLE
            )
        )
        uiExecutor {
            EventLogger.debug(Category.Show, Category.Callback, "Calling show failure callback",
                ReportKey.PlacementType to adType.toPlacementType(),
                ReportKey.AdId to id)
            // With a null listener, this path only logs and sends the status event.
            listener?.onAdDisplayFailed(PrivonorAdsAdDisplayFailureException.NotAvailable())
        }
    }

    /**
     * Checks lazily: an expired entry is removed here and reported as false, while a valid entry
     * stays cached. An id that is not cached also returns false.
     */
    fun hasValidAd(id: String): Boolean {
        retrievedAds[id]?.let { ad ->
            if (ad.isExpired()) {
                retrievedAds.remove(id)
                return false
            } else {
                return true
            }
        }
        return false
    }

    /**
     * The callback receives the controller and the notifier along with the ad and listener. The
     * adToken goes to the presenter unchanged.
     */
    private fun showInterstitialAd(ad: RetrievedAd, adToken: String, listener: PrivonorAdsInterstitialAdListener) {
        adPresenter.present(
            ad.adMarkup(),
            InterstitialAdShowCallback(ad, listener, this, waveAdEventNotifier),
            adToken
        )
    }

    private fun showRewardedAd(ad: RetrievedAd, adToken: String, listener: PrivonorAdsRewardedAdListener) {
        adPresenter.present(
            ad.adMarkup(),
            RewardedAdShowCallback(ad, listener, this, waveAdEventNotifier),
            adToken
        )
    }
}
