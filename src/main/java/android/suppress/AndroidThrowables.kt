package android.suppress

/** The strategy to use on Android. */
internal object AndroidThrowables : AndroidThrowableStrategy()
