package app.nativead

import ads.AdFailure
import errors.AdException

/** The public failure a listener hears for an SDK exception. */
internal fun AdException.toAdError(): AdFailure =
    AdFailure.LoadError(errorCode.code, errorCode.errorName, message)
