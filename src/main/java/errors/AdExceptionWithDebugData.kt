package errors

/**
 * An AdException that also carries [debugData], reported as debug_data in diagnostics.
 */
class AdExceptionWithDebugData(
    errorCode: AdErrorCode,
    message: String? = null,
    val debugData: String? = null,
) : AdException(errorCode, message)
