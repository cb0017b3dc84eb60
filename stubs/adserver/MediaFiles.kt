/*
 * Part of the ad-server stand-in: the media it serves, generated at start. A 64x64 PNG image
 * and a one-second Motion-JPEG AVI video of four 64x64 frames.
 */
package stubs.adserver

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.imageio.ImageIO

/**
 * Builds the served media lazily on first use: a solid 64x64 PNG, and an AVI whose four JPEG
 * frames step the hue by a quarter turn each, wrapped in little-endian RIFF chunks (header list,
 * movie list, then an idx1 index of frame offsets).
 */
internal object MediaFiles {
    private const val SIZE = 64
    private const val FRAMES = 4

    val image: ByteArray by lazy { encode(frame(Color(0x30, 0x60, 0xC0)), "png") }

    val video: ByteArray by lazy {
        avi((0 until FRAMES).map { encode(frame(Color.getHSBColor(it / FRAMES.toFloat(), 0.8f, 0.9f)), "jpg") })
    }

    private fun frame(color: Color) = BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB).apply {
        createGraphics().run { this.color = color; fillRect(0, 0, SIZE, SIZE); dispose() }
    }

    private fun encode(image: BufferedImage, format: String) =
        ByteArrayOutputStream().also { ImageIO.write(image, format, it) }.toByteArray()

    private fun chunk(id: String, data: ByteArray): ByteArray {
        val padded = data.size + data.size % 2
        return ByteBuffer.allocate(8 + padded).order(ByteOrder.LITTLE_ENDIAN)
            .put(id.toByteArray()).putInt(data.size).put(data).array()
    }

    private fun list(type: String, vararg parts: ByteArray) = chunk("LIST", type.toByteArray() + parts.reduce(ByteArray::plus))

    private fun ints(vararg values: Int) =
        ByteBuffer.allocate(values.size * 4).order(ByteOrder.LITTLE_ENDIAN).apply { values.forEach { putInt(it) } }.array()

    private fun fourcc(s: String) = ByteBuffer.wrap(s.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).int

    /** A RIFF AVI with one MJPG video stream at [FRAMES] frames per second and an index. */
    private fun avi(frames: List<ByteArray>): ByteArray {
        val maxFrame = frames.maxOf { it.size }
        val avih = chunk("avih", ints(1_000_000 / FRAMES, maxFrame * FRAMES, 0, 0x10, frames.size, 0, 1, maxFrame, SIZE, SIZE, 0, 0, 0, 0))
        val strh = chunk(
            "strh",
            ints(fourcc("vids"), fourcc("MJPG"), 0, 0, 0, 1, FRAMES, 0, frames.size, maxFrame, -1, 0) +
                ints(0, SIZE or (SIZE shl 16))
        )
        val strf = chunk("strf", ints(40, SIZE, SIZE, 1 or (24 shl 16), fourcc("MJPG"), SIZE * SIZE * 3, 0, 0, 0, 0))
        val movieChunks = frames.map { chunk("00dc", it) }
        var offset = 4
        val index = movieChunks.mapIndexed { i, c ->
            ints(fourcc("00dc"), 0x10, offset, frames[i].size).also { offset += c.size }
        }
        val body = "AVI ".toByteArray() + list("hdrl", avih, list("strl", strh, strf)) +
            list("movi", *movieChunks.toTypedArray()) + chunk("idx1", index.reduce(ByteArray::plus))
        return chunk("RIFF", body)
    }
}
