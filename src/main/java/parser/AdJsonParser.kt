/*
 * Turns two JSON payloads into models. parseBid reads the bid envelope with its per-creative
 * configs, and parse reads native markup into elements and trackers. Optional keys fall back to
 * null through optStringOrNull, or to defaults read from freshly built model instances. Required
 * keys are read with get methods, which throw JSONException when the key is absent: the asset id,
 * title text, data value, and image or video url.
 */
package parser

import ad.config.AdDefaults
import ad.model.AdCloseConfig
import ad.model.AdCreativeConfig
import ad.model.AdCtaConfig
import ad.model.AdMuteConfig
import ad.model.AdPrivacyConfig
import ad.model.AdProgressConfig
import ad.model.AdExtras
import ad.model.AdStoreConfig
import ad.model.BidObj
import ad.model.BidObjElement
import ad.model.NativeClickThrough
import ad.model.LoadingStrategy
import ad.model.RedirectionStrategy
import android.graphics.Color
import dto.BidResponseDto
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the ad server's JSON: the bid ([parseBid]) and the native ad markup it carries
 * ([parse]). A missing optional field keeps the model's default; a missing adm throws.
 */
class AdJsonParser {

    fun parseBid(json: String): BidResponseDto {
        val bid = JSONObject(json)
        // A missing app object becomes an empty one, so appName, appDescription and appIcon come
        // out null instead of throwing.
        val app = bid.optJSONObject("app") ?: JSONObject()
        val configs = bid.optJSONArray("creative_configs")
        // Without creative_configs the range is 0 until 0, so the list is empty and configs!! is
        // never reached. Orientation is null only when its key is absent. Price is 0.0 when
        // missing.
        return BidResponseDto(
            adm = bid.getString("adm"),
            creativeConfigs = (0 until (configs?.length() ?: 0)).map { creativeConfig(configs!!.getJSONObject(it), it) },
            displayMode = bid.optStringOrNull("display_mode"),
            appName = app.optStringOrNull("name"),
            appDescription = app.optStringOrNull("description"),
            appIcon = app.optStringOrNull("icon"),
            orientation = if (bid.has("orientation")) bid.optInt("orientation") else null,
            creativeType = bid.optStringOrNull("creative_type"),
            creativeId = bid.optStringOrNull("creative_id"),
            campaignId = bid.optStringOrNull("campaign_id"),
            price = bid.optDouble("price", 0.0),
        )
    }

    /**
     * Native markup: assets with an id and one of title (text), data (value), img or video (url
     * and value), the link with its click trackers, and the impression trackers. An asset of
     * another kind is skipped. The bid's [extras] go with them.
     */
    fun parse(json: String, extras: AdExtras): BidObj {
        val markup = JSONObject(json)
        val assets = markup.optJSONArray("assets") ?: JSONArray()
        val link = markup.optJSONObject("link") ?: JSONObject()
        // Asset kinds are tried in the order title, data, img, video, and the first object present
        // decides the element. An asset holding both title and img becomes a Title.
        val elements = (0 until assets.length()).mapNotNull { i ->
            val asset = assets.getJSONObject(i)
            // An asset without an id throws and fails the whole parse, not just that asset.
            val id = asset.getInt("id")
            asset.optJSONObject("title")?.let { return@mapNotNull BidObjElement.Title(id, it.getString("text")) }
            asset.optJSONObject("data")?.let { return@mapNotNull BidObjElement.Value(id, it.getString("value")) }
            // optString gives an empty string when value is missing.
            asset.optJSONObject("img")?.let { return@mapNotNull BidObjElement.Image(id, it.getString("url"), it.optString("value")) }
            // When none of the four kinds is present this yields null, which mapNotNull drops.
            asset.optJSONObject("video")?.let { BidObjElement.Video(id, it.getString("url"), it.optString("value")) }
        }
        // The click-through is always enabled and has no redirection trackers. Its url is null
        // when link or its url is absent.
        return BidObj(
            elements = elements,
            impressionTrackers = markup.optJSONArray("imptrackers").strings(),
            clickThrough = NativeClickThrough(
                url = link.optStringOrNull("url"),
                clickTrackers = link.optJSONArray("clicktrackers").strings(),
                enabled = true,
                redirectionTrackers = emptyList(),
            ),
            extras = extras,
            creativeId = markup.optStringOrNull("creative_id"),
        )
    }

    /**
     * A missing array gives an empty list.
     */
    private fun JSONArray?.strings(): List<String> = if (this == null) emptyList() else (0 until length()).map { getString(it) }

    /**
     * position is the config's index in the array and is used when the config has no index of its
     * own; for example, the third config without one gets 2. That index also chooses the default
     * loading strategy.
     */
    private fun creativeConfig(config: JSONObject, position: Int): AdCreativeConfig {
        val index = config.optInt("index", position)
        val close = config.optJSONObject("close") ?: JSONObject()
        val mute = config.optJSONObject("mute") ?: JSONObject()
        val privacy = config.optJSONObject("privacy") ?: JSONObject()
        val cta = config.optJSONObject("cta") ?: JSONObject()
        val progress = config.optJSONObject("progress") ?: JSONObject()
        val store = config.optJSONObject("store") ?: JSONObject()
        // Each missing sub-object is an empty one, so every setting falls back to its default. A
        // redirection or loading name must match an enum constant exactly, because valueOf throws
        // IllegalArgumentException on any other name. A colour that Color.parseColor cannot read
        // also throws.
        return AdCreativeConfig(
            index = index,
            autoCloseEnabled = config.optBoolean("auto_close", false),
            closeConfig = AdCloseConfig(delay = close.optInt("delay", AdCloseConfig().delay), color = close.color(AdCloseConfig().color)),
            muteConfig = AdMuteConfig(enabled = mute.optBoolean("enabled", true), color = mute.color(AdMuteConfig().color)),
            privacyConfig = AdPrivacyConfig(enabled = privacy.optBoolean("enabled", true), color = privacy.color(AdPrivacyConfig().color)),
            ctaConfig = AdCtaConfig(
                enabled = cta.optBoolean("enabled", false),
                text = cta.optString("text", AdCtaConfig().text),
            ),
            progressbarConfig = AdProgressConfig(enabled = progress.optBoolean("enabled", true)),
            storeOverlayConfig = AdStoreConfig(
                delay = store.optDouble("delay", -1.0),
                dismissable = store.optBoolean("dismissable", true),
            ),
            redirectionStrategy = config.optStringOrNull("redirection")?.let(RedirectionStrategy::valueOf)
                ?: AdDefaults.redirectionStrategy(),
            loadingStrategy = config.optStringOrNull("loading")?.let(LoadingStrategy::valueOf)
                ?: AdDefaults.loadingStrategy(index),
            loadingCardEnabled = config.optBoolean("loading_card", false),
        )
    }

    /**
     * isNull is true both for an absent key and for JSON null, so both give null. Any other value
     * comes back through optString as text, so the number 5 becomes "5".
     */
    private fun JSONObject.optStringOrNull(key: String): String? = if (isNull(key)) null else optString(key)

    /** A control's colour, "#RRGGBB" or "#AARRGGBB"; without one the control keeps its [default]. */
    private fun JSONObject.color(default: Int): Int = optStringOrNull("color")?.let(Color::parseColor) ?: default
}
