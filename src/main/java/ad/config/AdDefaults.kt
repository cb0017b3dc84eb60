package ad.config

import ad.model.LoadingStrategy
import ad.model.RedirectionStrategy
import ad.ui.AdCloseType
import ad.ui.AdPosition
import ads.AdFormat

/**
 * Default values for the creative configs when the bid gives none.
 */
object AdDefaults {
    val privacyPosition: AdPosition = AdPosition.BottomLeft

    val progressPosition: AdPosition = AdPosition.BottomLeft

    fun closeType(): AdCloseType = AdCloseType.CountdownWithClose

    fun closePosition(): AdPosition = AdPosition.TopRight

    fun ctaPosition(): AdPosition = AdPosition.BottomRight

    fun mutePosition(): AdPosition = AdPosition.TopLeft

    /** Seconds before the close button shows: a rewarded ad's first scene waits longest. */
    fun closeDelay(placement: AdFormat, index: Int): Int =
        if (placement == AdFormat.REWARDED && index == 0) 30 else 5

    fun redirectionStrategy(): RedirectionStrategy = RedirectionStrategy.EnableAll

    /** The first scene preloads its HTML; later scenes load when they are shown. */
    fun loadingStrategy(index: Int): LoadingStrategy =
        if (index == 0) LoadingStrategy.Preload else LoadingStrategy.OnDisplay
}
