/*
 * Writes temporary editor pictures as PNG files, creating the folder first, and offers random
 * UUID-based file names.
 */
package app.common

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * Temporary pictures of the editors: folders made as needed, PNG files under a fresh name.
 */
object TempFileUtils {

    fun ensureDir(dir: String) {
        // The result of mkdirs is ignored; a folder that already exists is fine.
        File(dir).mkdirs()
    }

    fun generateName(): String = "${UUID.randomUUID()}.png"

    /** Writes the bitmap as a PNG named name in dir; its path. */
    fun saveToTemp(bitmap: Bitmap, dir: String, name: String): String {
        ensureDir(dir)
        val file = File(dir, name)
        // Overwrites any existing file with that name. IO errors are not caught and reach the
        // caller.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }
}
