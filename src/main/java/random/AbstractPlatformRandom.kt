/*
 * Bridges a java.util.Random source to the generator contract: subclasses only say which
 * java.util.Random instance serves the current call.
 */
package random

import java.util.Random

/**
 * [AbstractRandom] whose primitives draw from the [java.util.Random] that [currentRandom] returns.
 */
abstract class AbstractPlatformRandom : AbstractRandom() {
    abstract fun currentRandom(): Random

    override fun nextBits(bitCount: Int): Int = takeHighBits(currentRandom().nextInt(), bitCount)

    override fun nextInt(): Int = currentRandom().nextInt()
}
