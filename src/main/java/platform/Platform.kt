/*
 * Chooses the generator that the AbstractRandom companion forwards to on this platform.
 */
package platform

import random.AbstractRandom
import random.ThreadLocalRandom

object Platform {
    fun defaultRandom(): AbstractRandom = ThreadLocalRandom()
}
