/*
 * Writes bitmaps into folders of the app's cache and copies files. The two public PNG savers
 * choose a folder or a name, then pass the work to the private saver. That saver makes the parent
 * folders, compresses the bitmap at quality 100 and returns the path, or null on any exception.
 * The four-argument saver picks JPEG or PNG from the file name and returns an empty string on
 * failure instead. getShareDir and the named saver look up the cache folder through
 * SolroVexFactory.getApplication() on every call.
 */
package app.common

import android.graphics.Bitmap
import cm.lib.SolroVexFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Pictures the photo module writes to the app's cache: edit steps and pictures to share.
 */
object FileUtils {

    /** The folder of pictures handed to other apps. */
    @JvmStatic
    fun getShareDir(): String = File(SolroVexFactory.getApplication().cacheDir, "share").absolutePath

    /** Saves the bitmap as name.png in the cache's edit folder; its path, or null when it fails. */
    @JvmStatic
    fun saveBitmap(name: String, bitmap: Bitmap): String? =
        saveBitmap(bitmap, File(SolroVexFactory.getApplication().cacheDir, "edit").absolutePath, name)

    /** Saves the bitmap as a PNG in the folder, named by the time; its path, or null when it fails. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, dir: String): String? =
        saveBitmap(bitmap, dir, System.currentTimeMillis().toString())

    /**
     * The shared body of both PNG savers: the file name is the given name plus .png, so saving the
     * same name twice writes over the first file.
     */
    private fun saveBitmap(bitmap: Bitmap, dir: String, name: String): String? {
        return try {
            val file = File(dir, "$name.png")
            // The result of mkdirs is ignored. If the folder cannot be made, the FileOutputStream
            // constructor throws and the catch returns null.
            file.parentFile?.mkdirs()
            // use closes the stream whether compress returns or throws. PNG is lossless, so the
            // quality value 100 changes nothing.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    /** Saves the bitmap as basePath/fileName, a JPEG when the name ends in .jpg, else a PNG; its path, or "" when it fails. */
    @JvmStatic
    fun saveBitmap(basePath: String, fileName: String, bitmap: Bitmap): String {
        return try {
            val file = File(basePath, fileName)
            file.parentFile?.mkdirs()
            // The suffix test is case sensitive: a.jpg is written as JPEG, but a.JPG or a.jpeg is
            // written as PNG under that name.
            val format = if (fileName.endsWith(".jpg")) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG
            FileOutputStream(file).use { bitmap.compress(format, 100, it) }
            file.absolutePath
        } catch (e: Exception) {
            ""
        }
    }

    /** Copies the file; whether the copy was written. */
    @JvmStatic
    fun copyFile(source: File, target: File): Boolean {
        return try {
            target.parentFile?.mkdirs()
            // overwrite = true replaces an existing target. A missing source or any IO error ends
            // in the catch and gives false.
            source.copyTo(target, overwrite = true)
            true
        } catch (e: Exception) {
            false
        }
    }
}
