package ad.mapping

import ad.model.BidResponse
import dto.BidResponseDto
import ads.AdFormat

fun mapPlacement(placement: AdFormat, dto: BidResponseDto): BidResponse = throw NullPointerException()
