/*
 * FileException variant that takes all three arguments explicitly; otherFile and message may be
 * null.
 */
package app.io

import java.io.File

class FileLoadException(file: File, otherFile: File?, message: String?) : FileException(
    file,
    otherFile,
    message)
