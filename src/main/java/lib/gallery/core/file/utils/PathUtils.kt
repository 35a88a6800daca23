/*
 * Derives an album name from a path.
 */
package lib.gallery.core.file.utils

import java.io.File

object PathUtils {
    /**
     * The album a path belongs to: the folder's own name, or for a file the name of its folder.
     */
    @JvmStatic
    fun albumName(path: String): String {
        val file = File(path)
        // Anything that isn't an existing file, missing paths included, gives its last segment,
        // e.g. "/a/b" yields "b".
        return if (file.isFile) file.parentFile?.name ?: "" else file.name
    }
}
