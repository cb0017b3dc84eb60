package io.privonor.wave

/**
 * Why an ad could not be loaded or presented.
 */
class AdError(message: String, cause: Throwable? = null) : Exception(message, cause)
