/*
 * Closed set of ad interactions; only Dismiss carries data, a CloseOrigin.
 */
package ad.model

internal sealed interface AdInteraction {
    data object Impression : AdInteraction

    data object ClickThrough : AdInteraction

    data class Dismiss(
        val origin: CloseOrigin,
    ) : AdInteraction
}
