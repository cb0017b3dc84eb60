/*
 * The mediation layer the host serves this SDK through, if any.
 */
package ads

public enum class MediationType {
    NONE,
    ADMOB,
    APPLOVIN,
    IRONSOURCE,
    OTHER,
}
