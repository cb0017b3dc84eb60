package ad.model

/**
 * 广告创意配置
 *
 */
data class AdCreativeConfig(
    val index: Int,
    val autoCloseEnabled: Boolean,
    val closeConfig: AdCloseConfig,
    val muteConfig: AdMuteConfig,
    val privacyConfig: AdPrivacyConfig,
    val ctaConfig: AdCtaConfig,
    val progressbarConfig: AdProgressConfig,
    val storeOverlayConfig: AdStoreConfig,
    val redirectionStrategy: RedirectionStrategy,
    val loadingStrategy: LoadingStrategy,
    val loadingCardEnabled: Boolean
)
