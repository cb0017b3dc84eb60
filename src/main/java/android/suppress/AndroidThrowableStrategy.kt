/*
 * Records one exception as suppressed by another. It uses the platform's Throwable.addSuppressed
 * when the Android SDK level is at least 19 or cannot be read, and otherwise falls back to the
 * base strategy.
 */
package android.suppress

import throwables.ThrowableStrategy

internal abstract class AndroidThrowableStrategy : ThrowableStrategy() {

    override fun addSuppressed(
        cause: Throwable,
        exception: Throwable,
    ) {
        if (isSdkAtLeast(api = 19)) {
            cause.addSuppressed(exception)
        }
        else {
            super.addSuppressed(cause, exception)
        }
    }

    private fun isSdkAtLeast(api: Int): Boolean {
        val sdkInt = SdkIntHolder.sdkInt
        // An unreadable SDK level counts as new enough. For example, 18 takes the fallback, while
        // null or 19 uses addSuppressed.
        return sdkInt == null || sdkInt >= api
    }

    /**
     * Android SDK_INT, read once through reflection; null when it can't be read
     * or isn't a positive number.
     */
    private object SdkIntHolder {
        @JvmField
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
                .let { it as? Int }
                ?.takeIf { it > 0 }
        }.getOrNull()
    }
}
