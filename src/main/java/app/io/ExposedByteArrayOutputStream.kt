/*
 * Returns the stream's internal array directly, uncopied, including capacity beyond the written
 * bytes.
 */
package app.io

import java.io.ByteArrayOutputStream

private class ExposedByteArrayOutputStream internal constructor(size: Int) :
    ByteArrayOutputStream(size) {
    fun getBuffer(): ByteArray {
        return buf
    }
}
