package state

import errors.AdException

/** Rendering state of an ad, scene or asset. */
sealed interface AdState {
    data object AdStateNotReady : AdState

    data object AdStateReady : AdState

    data class AdStateFailed(val error: AdException) : AdState
}
