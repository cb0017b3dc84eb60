package io.privonor.wave

import android.media.MediaCodec
import java.io.IOException

/**
 * The exception types a media player is known to raise: an unreadable source and a codec failure.
 */
internal object ExceptionMatchers {
    fun matchers(): Iterable<Class<out Throwable>> =
        listOf(IOException::class.java, MediaCodec.CodecException::class.java)
}
