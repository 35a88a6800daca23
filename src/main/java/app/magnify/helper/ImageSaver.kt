/*
 * Writes bitmaps either to the public DCIM/Camera folder or to a temp folder under the app cache,
 * mostly naming them by local time in DATE_PATTERN. Each save method creates its folder if needed,
 * compresses at quality 100, flushes and returns the absolute path. It returns null when the
 * bitmap is null or an IOException occurs, and it closes the stream in finally, ignoring close
 * errors. The two create methods only build File paths and write nothing. scanFile asks the media
 * store to index a saved path through the Application held by AppFactory.
 */
package app.magnify.helper

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import app.magnify.factory.AppFactory
import cm.lib.utils.UtilsEncrypt
import cm.lib.utils.UtilsMediaStore
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object ImageSaver {

    /**
     * Names have second resolution, so two saves within the same second get the same name and the
     * later write replaces the earlier file.
     */
    const val DATE_PATTERN = "yyyy-MM-dd-HH-mm-ss"

    fun createCameraFile(): File {
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val appDir = File(path, "Camera")
        if (!appDir.exists()) {
            appDir.mkdirs()
        }
        val sdf = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
        val date = sdf.format(Calendar.getInstance().time)
        return File(appDir, "$date.jpg")
    }

    fun createTempFile(context: Context, name: String): File {
        val dir = File(context.cacheDir, "temp")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Gives the same path saveTempPng writes for this name, so a caller can locate or prepare
        // that file.
        return File(dir, "$name.png")
    }

    fun saveCameraPng(bitmap: Bitmap): String? {
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val appDir = File(path, "Camera")
        if (!appDir.exists()) {
            // mkdirs is not checked; if the folder is missing, FileOutputStream throws
            // FileNotFoundException, an IOException, and the method returns null.
            appDir.mkdirs()
        }
        val sdf = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
        val date = sdf.format(Calendar.getInstance().time)

        val imageFile = File(appDir, "${date}.jpg")
        var fos: FileOutputStream? = null
        return try {
            fos = FileOutputStream(imageFile)
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            imageFile.absolutePath
        } catch (e: IOException) {
            null
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
            }
        }
    }

    fun saveTempJpeg(context: Context, bitmap: Bitmap?): String? {
        // A null bitmap returns null before any folder is created.
        if (bitmap == null) return null

        val dir = File(context.cacheDir, "temp")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val sdf = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
        var date = sdf.format(Calendar.getInstance().time)
        // A non-blank SHA result replaces the timestamp, so the file has no extension and its name
        // is not a readable time. A null or blank result keeps the plain timestamp.
        UtilsEncrypt.encryptBySHA(date)?.let {
            if (it.isNotBlank()) {
                date = it
            }
        }

        val imageFile = File(dir, date)
        var fos: FileOutputStream? = null
        return try {
            fos = FileOutputStream(imageFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            imageFile.absolutePath
        } catch (e: IOException) {
            null
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
            }
        }
    }

    fun saveTemp(context: Context, bitmap: Bitmap?, png: Boolean = false): String? {
        if (bitmap == null) return null

        val dir = File(context.cacheDir, "temp")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val sdf = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
        // The extension follows the flag: png=false gives "<timestamp>.jpg" written as JPEG,
        // png=true gives "<timestamp>.png" written as PNG.
        val dateTime = "${sdf.format(Calendar.getInstance().time)}${if(png) ".png" else ".jpg"}"

        val imageFile = File(dir, dateTime)
        var fos: FileOutputStream? = null
        return try {
            fos = FileOutputStream(imageFile)
            bitmap.compress(
                if(png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
                100, fos
            )
            fos.flush()
            imageFile.absolutePath
        } catch (e: IOException) {
            null
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
            }
        }
    }

    fun saveTempPng(context: Context, name: String, bitmap: Bitmap?): String? {
        if (bitmap == null) return null

        val dir = File(context.cacheDir, "temp")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // A fixed name means repeated calls with the same name overwrite the previous file.
        val imageFile = File(dir, "${name}.png")
        var fos: FileOutputStream? = null
        return try {
            fos = FileOutputStream(imageFile)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            imageFile.absolutePath
        } catch (e: IOException) {
            null
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
            }
        }
    }

    fun scanFile(path: String?) {
        // Reads AppFactory.application, so LibInitializer.init must already have run.
        UtilsMediaStore.scan(AppFactory.application, path)
    }
}
