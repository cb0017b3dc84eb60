/*
 * IOException whose message combines the file, an optional other file and an optional reason
 * through FileErrorMessages.
 */
package app.io

import java.io.File
import java.io.IOException

open class FileException(
    private val file: File,
    private val otherFile: File?,
    private val reason: String?):
    IOException(FileErrorMessages.buildMessage(file, otherFile, reason))
