/*
 * Gives each thread its own java.util.Random, created on that thread's first currentRandom call
 * and reused by it afterward.
 */
package random

import java.util.Random

/**
 * Implementation of [AbstractRandom] that delegates all calls to a per-thread
 * [java.util.Random] instance.
 */
class ThreadLocalRandom : AbstractPlatformRandom() {
    private val threadLocalRandom =
        object : ThreadLocal<Random>() {
            override fun initialValue(): Random = Random()
        }

    override fun currentRandom(): Random = threadLocalRandom.get()
}
