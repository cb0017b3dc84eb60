package core

/**
 * An SDK component that is switched on once while the SDK initializes.
 */
interface Activator {
    suspend fun activate()
}
