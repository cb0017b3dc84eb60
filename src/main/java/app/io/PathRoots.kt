/*
 * Counts how many leading characters of a path form its root, using the platform separator, and
 * treats a file as absolute when that root is not empty.
 */
package app.io

import java.io.File

private object PathRoots {
    private fun rootLength(path: String): Int {
        val separator = File.separatorChar
        val index = path.indexOf(separator, 0)
        if (index == 0) {
            // A leading double separator keeps the server and share name in the root
            if (path.length > 1 && path[1] == separator) {
                // With '/' as the separator, "//srv/share/x" gives serverEnd 5 and shareEnd 11, so
                // the root is 12 characters long.
                val serverEnd = path.indexOf(separator, 2)
                if (serverEnd >= 0) {
                    val shareEnd = path.indexOf(separator, serverEnd + 1)
                    return if (shareEnd >= 0) {
                        shareEnd + 1
                    } else {
                        path.length
                    }
                }
            }
            // A single leading separator, or a double one with no server terminator, gives a
            // one-character root.
            return 1
        }
        // With '\' as the separator, "C:\dir" finds the separator at index 2, so the root length
        // is 3.
        if (index > 0 && path[index - 1] == ':') {
            return index + 1
        }
        // A path with no separator but a colon, such as "C:", is all root and so counts as
        // absolute.
        if (index == -1 && path.contains(':')) {
            return path.length
        }
        return 0
    }

    fun File.isAbsolutePath() = rootLength(this.path) > 0
}
