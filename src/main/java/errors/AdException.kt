package errors

/**
 * The SDK's one exception type. [error] is open so a subclass may narrow it (AdErrorWithUrls);
 * [errorCode] reads the same value.
 */
open class AdException(
    errorCode: AdErrorCode,
    message: String? = null,
) : Exception(message) {
    open val error: AdErrorCode = errorCode

    val errorCode: AdErrorCode get() = error
}
