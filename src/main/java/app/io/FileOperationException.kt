/*
 * FileException variant whose otherFile and message default to null, so the message can be just
 * the path.
 */
package app.io

import java.io.File

class FileOperationException(file: File, otherFile: File? = null, message: String? = null) : FileException(
    file,
    otherFile,
    message)
