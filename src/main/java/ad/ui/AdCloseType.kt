package ad.ui

/** Close-button style: a countdown then the cross, the cross alone, or a progress ring then the cross. */
enum class AdCloseType {
    CountdownWithClose,
    SimpleCross,
    ProgressbarWithClose,
}
