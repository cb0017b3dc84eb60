/*
 * Picks a creative's configuration by list position, falling back to generated defaults.
 */
package ad.model

import ad.config.AdDefaults
import ads.AdFormat

/**
 * 按索引获取广告创意配置，索引越界时返回默认配置
 */
fun AdCreativeList.getOrDefault(placement: AdFormat, index: Int): AdCreativeConfig {
    // getOrElse also covers negative indexes; index 3 on a three-item list takes the fallback.
    return creativeConfigs.getOrElse(index) {
        // Close delay and loading strategy vary with placement and index.
        AdCreativeConfig(
            index = index,
            autoCloseEnabled = true,
            closeConfig = AdCloseConfig(delay = AdDefaults.closeDelay(placement, index)),
            muteConfig = AdMuteConfig(),
            privacyConfig = AdPrivacyConfig(),
            ctaConfig = AdCtaConfig(),
            progressbarConfig = AdProgressConfig(),
            storeOverlayConfig = AdStoreConfig(),
            redirectionStrategy = AdDefaults.redirectionStrategy(),
            loadingStrategy = AdDefaults.loadingStrategy(index),
            loadingCardEnabled = false
        )
    }
}
