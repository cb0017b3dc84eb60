/*
 * Media errors as a sealed hierarchy: three cause-free singletons and Wrapped, which carries a
 * cause. isKnownError walks this exception and each cause in turn, and is true once any link is an
 * instance of a class from ExceptionMatchers.matchers().
 */
package io.privonor.wave

sealed class MediaException(cause: Throwable?) : Exception(cause) {
    data object PlayerNotFound : MediaException(null)
    data object MediaNotFound : MediaException(null)
    data object MediaNotReady : MediaException(null)
    class Wrapped(cause: Throwable) : MediaException(cause)

    private fun Throwable.matchesChain(): Boolean {
        var ex: Throwable? = this
        while (ex != null) {
            if (ExceptionMatchers.matchers().any{ it.isInstance(ex) }) {
                return true
            }
            ex = ex.cause
        }
        return false
    }

    val isKnownError: Boolean get() = matchesChain()
}
