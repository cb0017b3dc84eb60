/*
 * Produces Ints by xorshifting a five-word state and adding a counter that rises by 362437 each
 * step, wrapping on overflow.
 */
package random

import java.io.Serializable

/**
 * Xorwow pseudo-random number generator: a five-word xorshift state
 * ([x], [y], [z], [w], [v]) combined with an [addend] that grows by 362437
 * on each step.
 */
class XorWowRandom(private var x: Int, private var y: Int, private var z: Int, private var w: Int, private var v: Int, private var addend: Int) : AbstractRandom(), Serializable {
    init {
        // An all-zero xorshift state would stay zero forever, hence the check.
        require(x or y or z or w or v != 0) { "Initial state must have at least one non-zero element." }
        for (i in 1..64) nextInt() // discard the first 64 outputs
    }

    /**
     * Creates a new random instance initialized with [seed1] and [seed2]
     */
    constructor(seed1: Int, seed2: Int) : this(seed1, seed2, 0, 0, seed1.inv(), (seed1 shl 10) xor (seed2 ushr 4)) {
    }

    /**
     * Keeps the top bitCount bits of the next output.
     */
    override fun nextBits(bitCount: Int): Int = takeHighBits(nextInt(), bitCount)

    override fun nextInt(): Int {
        var t = x
        t = t xor (t ushr 2)
        x = y
        y = z
        z = w
        w = v
        // The new v mixes the old v with the dropped x, while the other words each shift one slot
        // down.
        v = v xor (v shl 4) xor (t xor (t shl 1))
        addend += 362437
        return v + addend
    }

    private companion object
}
