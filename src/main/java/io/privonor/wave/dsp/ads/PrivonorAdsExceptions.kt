/*
 * Errors handed to the load and display listeners. Both hierarchies are sealed, so a when over a
 * listener's exception can cover every case. LoadError, RetrievalError and PresentationError keep
 * their cause, which getCause returns; the other subclasses have none.
 */
package io.privonor.wave.dsp.ads

import io.privonor.wave.AdError

sealed class PrivonorAdsAdLoadFailureException(message: String, cause: Throwable? = null) : Exception(message, cause) {
    class PlacementTypeMismatch : PrivonorAdsAdLoadFailureException("The ad is not of the requested type")
    class PlacementIdMismatch : PrivonorAdsAdLoadFailureException("The ad is not for the requested placement")
    class LoadError(cause: AdError) : PrivonorAdsAdLoadFailureException("The ad could not be loaded", cause)
    class ConnectionError : PrivonorAdsAdLoadFailureException("The ad server could not be reached")
    class RetrievalError(cause: Throwable) : PrivonorAdsAdLoadFailureException("The ad could not be retrieved", cause)
}

sealed class PrivonorAdsAdDisplayFailureException(message: String, cause: Throwable? = null) : Exception(message, cause) {
    class NotAvailable : PrivonorAdsAdDisplayFailureException("No valid ad for this id")
    class PresentationError(cause: AdError) : PrivonorAdsAdDisplayFailureException("The ad could not be presented", cause)
}
