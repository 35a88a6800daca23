/*
 * Saves camera JPEG data as timestamped image files under a "camera" folder on external storage.
 * savePic runs the whole flow on a new thread. createPhotoFile picks the target path, the raw
 * bytes are decoded to a bitmap and transformBitmap mirrors and rotates it. bitmapToJpegBytes then
 * re-encodes it at quality 100, and writeBytesToFile writes the result. The callbacks report
 * either the saved path and elapsed milliseconds, or the exception message.
 */
package com.bramerel.app.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Environment
import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.concurrent.thread

object CameraUtils2 {

    /**
     * Resolved once, on the object's first use; every folder that createPhotoFile makes sits
     * beneath it.
     */
    private val cameraDir = Environment.getExternalStorageDirectory().absolutePath + File.separator + "camera"

    fun createPhotoFile(folderName: String = "camera1"): File? {
        try {
            val dirFile = File(cameraDir + File.separator + folderName)
            if (!dirFile.exists()) dirFile.mkdirs()
            // Names carry the time to the second, so two calls within the same second give the
            // same path. Only the path is returned here; the file itself is created when
            // writeBytesToFile writes it.
            val df = SimpleDateFormat("yyyyMMdd_HHmmss")
            val name = "IMG_" + (df.format(Date())) + ".jpg"
            return File(dirFile.absolutePath + File.separator + name)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // Reached only if building the directory or the name threw.
        return null
    }

    // 在 0 90 180 270 之间切换
    fun Int.addRotation(x:Int) : Int{
        return (this + x) % 360
    }



    /**
     * 对 bitmap 进行处理
     *      处理摄像头的方向和是否水平翻转
     */
    fun transformBitmap(rawBitmap: Bitmap,rotation: Int, isMirror: Boolean):Bitmap {
        val matrix = Matrix()
        // The mirror is applied before the rotation, because postRotate follows postScale. A
        // rotation of 90 turns a 100x200 bitmap into a 200x100 one.
        if (isMirror) matrix.postScale(-1f, 1f)
        matrix.postRotate(rotation.toFloat())
        return Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.width, rawBitmap.height, matrix, true)
    }

    // 在子线程中保存图片，通过 success 回调返回保存地址和耗时
    fun savePic(
        data: ByteArray?,
        isMirror: Boolean,
        jpegOrientation: Int,
        success: (path: String, time: String) -> Unit,
        fail: (message: String) -> Unit
    ) {
        // Both callbacks run on this worker thread, not on the caller's thread.
        thread {
            try {
                val startTime = System.currentTimeMillis()
                val photoFile = createPhotoFile("camera2")

                // If data is null or no file path could be made, neither success nor fail is
                // called.
                photoFile?.let { file ->
                    data?.let {
                        // Undecodable data makes decodeByteArray return null, which fails when
                        // passed to transformBitmap and is reported through fail.
                        val rawBitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                        val transformedBitmap = transformBitmap(rawBitmap, jpegOrientation, isMirror)
                        val bytes = bitmapToJpegBytes(transformedBitmap)
                        writeBytesToFile(bytes, file)
                        // The time is the milliseconds since startTime as a string, for example
                        // "350".
                        success(file.absolutePath, (System.currentTimeMillis() - startTime).toString())
                        Log.d("xiaolog", "图片已保存! 耗时：${System.currentTimeMillis() - startTime}    路径：  ${file.absolutePath}")
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                // When the exception carries no message, fail receives the text "null".
                fail(exception.message.toString())
            }
        }
    }

    fun bitmapToJpegBytes(bitmap: Bitmap): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        return byteArrayOutputStream.toByteArray()
    }

    /**
     * Write errors are printed and rethrown, so savePic reports a failed write through fail.
     */
    fun writeBytesToFile(data: ByteArray, file: File) {
        // The stream is opened outside the try, so a failure to open propagates without being
        // printed, and close runs only once the stream exists.
        val outputStream = FileOutputStream(file)
        try {
            outputStream.write(data)
        } catch (exception: Exception) {
            exception.printStackTrace()
            throw exception
        } finally {
            outputStream.close()
        }
    }

}
