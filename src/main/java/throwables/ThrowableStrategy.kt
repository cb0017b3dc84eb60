package throwables

/**
 * Attaches a suppressed exception to its cause. This base form looks Throwable.addSuppressed up
 * by reflection, so it does nothing on a platform without it.
 */
open class ThrowableStrategy {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        runCatching {
            Throwable::class.java.getMethod("addSuppressed", Throwable::class.java).invoke(cause, exception)
        }
    }
}
