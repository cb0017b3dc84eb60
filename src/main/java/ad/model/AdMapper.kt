package ad.model

import ads.AdInfo

/**
 * Playable HTML scenes and promoted-app cards both map to "endcard".
 */
val AppCardScene.asTypeName: String
    get() =
        when (this) {
            is AppCardScene.HtmlScene -> if (isPlayableEndCardScene()) "endcard" else "html"
            is AppCardScene.ImageScene -> "image"
            is AppCardScene.VideoScene -> "video"
            is AppCardScene.PromotedAppCardSceneConfig -> "endcard"
        }

/** The same type name, for callers that ask AdMapper. */
object AdMapper {
    fun toTypeName(scene: AppCardScene): String = scene.asTypeName
}

/**
 * AdInfo.creativeType receives extra.type; the other fields copy across by name.
 */
fun FullscreenAdEntity.toAdInfo(): AdInfo {
    val type = extra.type

    val creativeId = extra.creativeId

    val campaignId = extra.campaignId

    val price = extra.price

    return AdInfo(
        campaignId = campaignId,
        creativeId = creativeId,
        price = price,
        creativeType = type,
    )
}
