/*
 * Writes bitmaps either to a temp folder under the app cache or to the public DCIM/Camera folder,
 * and returns the absolute path, or null for a null bitmap or a failed write. Most file names come
 * from the current time in DATE_PATTERN, so two saves in the same second to the same folder with
 * the same extension replace each other. Every save method first creates its folder, then
 * compresses at quality 100, flushes, and closes the stream in finally while swallowing
 * IOExceptions. scanMediaFile and shareImage act on a path like the ones returned here: the first
 * hands it to the media scanner, and the second offers it through a share chooser.
 */
package app.album.picker

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import app.ad.config.AppSettings
import app.base.AppModuleFactory
import app.common.BitmapUtils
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
     * Resolution is one second, so names built from this pattern repeat for calls within the same
     * second.
     */
    const val DATE_PATTERN = "yyyy-MM-dd-HH-mm-ss"

    /**
     * 创建相机文件
     *
     * @return 相机文件
     */
    @Suppress("unused")
    fun createCameraFile(): File {
        // Only the folder is created here; the returned File is not created on disk, so the caller
        // must open or write it.
        val cameraDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val cameraFile = File(cameraDirectory, "Camera")
        if (!cameraFile.exists()) {
            cameraFile.mkdirs()
        }
        val sdf = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
        val date = sdf.format(Calendar.getInstance().time)
        val fileName = "$date.jpg"

        return File(cameraFile, fileName)
    }

    /**
     * 创建临时文件
     */
    fun createTempFile(context: Context, name: String): File {
        // This is the same cacheDir/temp folder the save methods use, so saveNamedBitmap with the
        // same name writes to exactly this path.
        val filePath = File(context.cacheDir, "temp")
        if (!filePath.exists()) {
            filePath.mkdirs()
        }
        return File(filePath, "$name.png")
    }

    /**
     * 保存图片到系统相机目录中
     *
     * @return 图片路径
     */
    @Suppress("unused")
    fun saveToCameraDir(bitmap: Bitmap): String? {
        val cameraDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val cameraFile = File(cameraDirectory, "Camera")
        if (!cameraFile.exists()) {
            cameraFile.mkdirs()
        }

        val sdf = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
        val date = sdf.format(Calendar.getInstance().time)
        val fileName = "$date.jpg"
        val tempFile = File(cameraFile, fileName)

        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(tempFile)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            // The path is returned only after flush succeeds, and the finally block still closes
            // the stream before the caller receives it.
            return tempFile.absolutePath
        } catch (ex: IOException) {

        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
            }
        }
        // Reached only after an IOException, which is swallowed, so the caller sees just a null
        // path.
        return null
    }

    /**
     * 保存Bitmap到缓存目录中
     *
     * @param context       context
     * @param bitmap        bitmap
     * @param rotationAngle 旋转角度
     * @return 图片路径
     */
    fun saveBitmapToCache(context: Context, bitmap: Bitmap?, rotationAngle: Int = 0): String? {
        if (null == bitmap) return null
        val filePath = File(context.cacheDir, "temp")
        if (!filePath.exists()) {
            filePath.mkdirs()
        }

        // A non-zero angle goes through BitmapUtils.rotateBitmap, while 0 keeps the original
        // bitmap. A null result from the rotation makes the method return null before any file is
        // named.
        val rotatedBitmap = if (rotationAngle != 0) {
            BitmapUtils.rotateBitmap(bitmap, rotationAngle)
        } else {
            bitmap
        }
        rotatedBitmap ?: return null

        val sdf = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
        val date = sdf.format(Calendar.getInstance().time)
        val fileName = "$date.png"
        val tempFile = File(filePath, fileName)

        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(tempFile)
            // PNG is lossless, so the quality value of 100 has no effect on the output here.
            rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            return tempFile.absolutePath
        } catch (ex: IOException) {

        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
            }
        }
        return null
    }

    /**
     * 保存Bitmap到缓存目录中
     *
     * @param context       context
     * @param bitmap        bitmap
     * @return 图片路径
     */
    fun saveJpegToCache(context: Context, bitmap: Bitmap?): String? {
        if (null == bitmap) return null
        val filePath = File(context.cacheDir, "temp")
        if (!filePath.exists()) {
            filePath.mkdirs()
        }

        val sdf = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
        var date = sdf.format(Calendar.getInstance().time)

        // The timestamp is replaced by its SHA text whenever UtilsEncrypt returns a non-blank
        // value; otherwise the raw timestamp is kept. Either way the file has no extension, and
        // calls within the same second still produce the same name.
        val shaCode = UtilsEncrypt.encryptBySHA(date)
        if (!shaCode.isNullOrBlank()) {
            date = shaCode.toString()
        }

        val fileName = date
        val tempFile = File(filePath, fileName)

        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(tempFile)
            // JPEG has no alpha channel, so any transparency in the bitmap is lost in this file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            return tempFile.absolutePath
        } catch (ex: IOException) {

        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
            }
        }
        return null
    }

    /**
     * 保存Bitmap到缓存目录中
     *
     * @param context       context
     * @param bitmap        bitmap
     * @return 图片路径
     */
    fun saveBitmapToCacheFormat(context: Context, bitmap: Bitmap?, isPng: Boolean = false): String? {
        if (null == bitmap) return null
        val filePath = File(context.cacheDir, "temp")
        if (!filePath.exists()) {
            filePath.mkdirs()
        }

        val sdf = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
        val date = sdf.format(Calendar.getInstance().time)

        // isPng selects both the extension and the compress format, so with the default false a
        // call yields a .jpg file holding JPEG data.
        val fileName = if (isPng) date + ".png" else date +".jpg"
        val tempFile = File(filePath, fileName)

        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(tempFile)
            bitmap.compress(
                if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
                100, fos
            )
            fos.flush()
            return tempFile.absolutePath
        } catch (ex: IOException) {

        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
            }
        }
        return null
    }


    /**
     * 保存Bitmap到缓存目录中
     *
     * @param context       context
     * @param name          图片名称
     * @param bitmap        bitmap
     * @return 图片路径
     */
    fun saveNamedBitmap(context: Context, name: String, bitmap: Bitmap?): String? {
        if (null == bitmap) return null
        val filePath = File(context.cacheDir, "temp")
        if (!filePath.exists()) {
            filePath.mkdirs()
        }
        // The caller's name is used as is, so saving twice under one name replaces the earlier
        // file.
        val fileName = "$name.png"
        val tempFile = File(filePath, fileName)

        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(tempFile)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            return tempFile.absolutePath
        } catch (ex: IOException) {

        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
            }
        }
        return null
    }

    /**
     * Uses the application context from AppModuleFactory, so callers do not need to supply a
     * Context.
     */
    fun scanMediaFile(filePath: String?) {
        UtilsMediaStore.scan(AppModuleFactory.getApplication(), filePath)
    }

    fun shareImage(context: Context, path: String?): Boolean {
        // Returns false only for a null path or a missing file. After that it returns true, even
        // when no app accepts the share and nothing is started.
        if (null == path) return false

        val image = File(path)
        if (!image.exists()) return false

        val share = Intent(Intent.ACTION_SEND)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            share.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(context, AppSettings.FILE_PROVIDER_AUTHORITY, image)
            )
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image))
        }
        share.setType("image/*")
        val intent = Intent.createChooser(share, "分享图片")

        if (null != share.resolveActivity(context.packageManager)) {
            context.startActivity(intent)
        }
        return true
    }
}
