/*
 * Formats file errors as the path, followed by " -> other" and ": reason" only when each is
 * non-null, for example "a.txt -> b.txt: exists".
 */
package app.io

import java.io.File

object FileErrorMessages {
    
    fun buildMessage(file: File, otherFile: File?, message: String?): String {
        return formatMessage(file, otherFile, message)
    }

    private fun formatMessage(file: File, otherFile: File?, reason: String?): String {
        val message = StringBuilder(file.toString())
        if (otherFile != null) {
            message.append(" -> $otherFile")
        }
        if (reason != null) {
            message.append(": $reason")
        }
        return message.toString()
    }
}
