package util

import java.util.UUID

/**
 * Identifiers: random UUID strings, and a stable name derived from a URL (same URL, same name).
 */
object IdFactory {
    fun newId(): String = UUID.randomUUID().toString()

    fun generateId(): String = newId()

    fun create(): String = newId()

    fun fromUrl(url: String): String = UUID.nameUUIDFromBytes(url.toByteArray()).toString()
}
