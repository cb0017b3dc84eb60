/*
 * Copies a stream through a fixed buffer until read returns a negative count, and reads a whole
 * stream into a byte array.
 */
package app.io

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

object StreamUtils {

    /**
     * Returns the total number of bytes copied; neither stream is closed.
     */
    fun copyStream(inputData: InputStream, out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE ): Long {
        val buffer = ByteArray(bufferSize)
        var bytesCopied = 0L
        var bytesRead = inputData.read(buffer)

        while (bytesRead >= 0) {
            out.write(buffer, 0, bytesRead)
            bytesCopied += bytesRead
            bytesRead = inputData.read(buffer)
        }

        return bytesCopied
    }

    fun readBytes(inputData: InputStream): ByteArray {
        // available() is only an estimate, so the starting capacity is at least the default size
        // and grows as needed.
        val baos = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, inputData.available()))
        copyStream(inputData, baos)
        return baos.toByteArray()
    }
}
