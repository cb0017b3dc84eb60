package errors

import kotlinx.coroutines.TimeoutCancellationException

/**
 * Turns any throwable into an AdException: an AdException is kept as it is, a coroutine timeout
 * becomes LoadTimeout, anything else Unknown with the throwable's class as debug data.
 */
object AdExceptionFactory {
    fun create(throwable: Throwable): AdException = when (throwable) {
        is AdException -> throwable
        is TimeoutCancellationException -> AdException(AdErrorCode.LoadTimeout, throwable.message)
        else -> AdExceptionWithDebugData(AdErrorCode.Unknown, throwable.message, throwable.javaClass.name)
    }
}
