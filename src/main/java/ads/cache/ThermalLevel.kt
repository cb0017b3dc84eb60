package ads.cache

/**
 * Thermal buckets reported with ads, from [NONE] (unknown) to [HIGHEST].
 */
enum class ThermalLevel(val level: Int) {
    NONE(0),
    LOWEST(1),
    NORMAL(2),
    HIGH(3),
    HIGHEST(4),
}
