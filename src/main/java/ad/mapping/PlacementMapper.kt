package ad.mapping

import ad.model.AdCreativeList
import ad.model.AdExtras
import ad.model.BidResponse
import ad.model.DisplayMode
import ad.model.PromotedApp
import dto.BidResponseDto
import ads.AdFormat

/**
 * An unknown or missing display mode name falls back to Push.
 */
fun mapPlacement(placement: AdFormat, dto: BidResponseDto): BidResponse = BidResponse(
    placement = placement,
    adm = dto.adm,
    adConfig = AdCreativeList(
        creativeConfigs = dto.creativeConfigs,
        displayMode = DisplayMode.entries.firstOrNull { it.name.equals(dto.displayMode, ignoreCase = true) }
            ?: DisplayMode.Push,
    ),
    promotedApp = PromotedApp(name = dto.appName, description = dto.appDescription, remoteIcon = dto.appIcon),
    orientation = dto.orientation,
    extras = AdExtras(type = dto.creativeType, creativeId = dto.creativeId, campaignId = dto.campaignId, price = dto.price),
)
