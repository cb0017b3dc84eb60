/*
 * The ad placement formats; key is the name sent to the server and reported in diagnostics.
 */
package ads

public enum class AdFormat(public val key: String) {
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded"),
    NATIVE("native"),
}
