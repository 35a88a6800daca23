/*
 * Keeps downloaded background images in the app files folder, named by the text after the URL's
 * last slash. Types 0 and 6 go under bgimage/matting, type 1 under bgimage/sticker, and any other
 * type under bgimage/soup. downloadImage fetches the URL with OkHttp on a pool thread,
 * writeBodyToFile streams the body into that file while reporting progress, and onComplete then
 * sends onDownloaded with the saved path, or null on failure. The lookup methods rebuild the same
 * path from the URL and type, so they find only what a download of the same type saved. The other
 * methods only forward their arguments to the registered listeners.
 */
package app.bgimage

import android.content.Context
import android.text.TextUtils
import app.base.AppModuleFactory
import cm.lib.core.im.CMObserver
import cm.lib.core.`in`.ICMThreadPool
import cm.lib.core.`in`.ICMThreadPoolListener
import com.bramerel.app.core.http.client
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.math.floor
import okhttp3.Request
import okhttp3.ResponseBody

class BgImageManager : CMObserver<BgImageListener>(), BgImageApi {

    override fun getCachedPath(context: Context?, type: Int, picUrl: String?): String? {
        if (picUrl != null) {
            // A URL ending in a slash gives start equal to length and returns null. A URL with no
            // slash gives start 0, so the whole string is the file name: for example, a.png with
            // type 1 checks filesDir/bgimage/sticker/a.png.
            val start = picUrl.lastIndexOf("/") + 1
            if (start < picUrl.length) {
                val fileName = picUrl.substring(start)
                val dirName = when (type) {
                    0, 6 -> "bgimage/matting/"
                    1 -> "bgimage/sticker/"
                    else -> "bgimage/soup/"
                }
                val file = File(context?.filesDir, dirName + fileName)
                if (file.exists()) {
                    return file.absolutePath
                }
            }
        }
        return null
    }

    override fun getCachedPathOrOriginal(context: Context?, type:Int,picUrl: String?): String? {
        val result = getCachedPath(context,type, picUrl)
        // An empty or null lookup result falls back to the URL itself, so callers get a local path
        // when the image is cached and the remote URL otherwise.
        return if(TextUtils.isEmpty(result)) picUrl else result
    }

    override fun hasCachedImage(context: Context?, type: Int, picUrl: String?): Boolean {
        if (picUrl != null) {
            val start = picUrl.lastIndexOf("/") + 1
            // Unlike getCachedPath, start > 0 also requires a slash, so a bare name such as a.png
            // reports false here even if getCachedPath finds that file.
            if (start < picUrl.length && start > 0) {
                val fileName = picUrl.substring(start)
                val dirName = when (type) {
                    0, 6 -> "bgimage/matting/"
                    1 -> "bgimage/sticker/"
                    else -> "bgimage/soup/"
                }
                val file = File(context?.filesDir, dirName + fileName)
                return file.exists()
            }
        }
        return false
    }

    override fun downloadImage(picUrl: String?, type: Int) {
        // A null URL starts nothing, and no listener is notified.
        picUrl?.also { url ->
            val threadMgr = AppModuleFactory.getInstance().createInstance(ICMThreadPool::class.java)
            threadMgr.run(object : ICMThreadPoolListener() {
                // Written by onRun on the pool thread and read in onComplete; it stays null when
                // the request or the file write fails.
                var result: String? = null
                override fun onRun() {
                    // 下载图片
                    val request = Request.Builder().url(url).header("needEncrypt", "n").get().build()
                    var body: ResponseBody? = null
                    try {
                        val response = client.newCall(request).execute()
                        // On a failed response or an exception the body stays null, and
                        // writeBodyToFile leaves any cached file untouched.
                        if (response.isSuccessful) {
                            body = response.body
                        }
                    } catch (_: Exception) {
                    }
                    result = writeBodyToFile(url, body, type)
                }

                override fun onComplete() {
                    super.onComplete()
                    // Listeners receive the local file path, not the URL that was requested.
                    this@BgImageManager.notifyListener { it.onDownloaded(result) }
                }
            })
        }
    }

    override fun resetState() {
        notifyListener { it.onReset() }
    }

    override fun setLoading(loading: Boolean) {
        super.setLoading(loading)
        notifyListener { it.onLoadingChanged(loading) }
    }

    override fun reportSize(w: Int, h: Int) {
        notifyListener { it.onSizeChanged(w,h) }
    }

    private fun writeBodyToFile(url: String, body: ResponseBody?, type: Int): String? {
        // 图片路径
        val start = url.lastIndexOf("/") + 1
        // Takes the text after the last slash: a URL ending in /x/b.jpg gives b.jpg, the same rule
        // the lookup methods use.
        val fileName = url.substring(start)
        val application = AppModuleFactory.getApplication()
        // 存放图片的目录
        var dir = File(application.filesDir, "bgimage")
        if (!dir.exists()) {
            // mkdir creates only one level, so bgimage is made first and its type folder next.
            dir.mkdir()
        }
        val typeDir = when (type) {
            0, 6 -> File(dir, "matting")
            1 -> File(dir, "sticker")
            else -> {File(dir, "soup")}
        }
        if (!typeDir.exists()) {
            typeDir.mkdir()
        }
        // 存放图片的文件路径
        dir = File(typeDir, fileName)
        // With a null body nothing is written and any existing cached file is kept.
        if (null == body) {
            return null
        }
        // 如果图片已存在，删除
        if (dir.exists()) {
            dir.delete()
        }

        // 存放图片的文件创建
        dir.createNewFile()
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = body.byteStream()
            outputStream = FileOutputStream(dir)
            val buffer = ByteArray(1024)
            var fileSize = 0
            var len: Int = inputStream.read(buffer)!!
            val contentLength = body.contentLength()
            while (len != -1) {
                outputStream.write(buffer, 0, len)
                len = inputStream.read(buffer)
                fileSize += len
                // The percent sent is floor(fileSize * 100 / contentLength), so 512 of a 2048-byte
                // body gives 25.0. It is sent once per loop pass, on the pool thread rather than
                // the main thread.
                notifyListener { it.onProgress(floor(fileSize.toDouble() * 100 / contentLength.toDouble())) }
            }
            outputStream.flush()
            outputStream.close()
            inputStream.close()
        } catch (_: java.lang.Exception) {
            // Any failure while copying deletes the partly written file, so a truncated image is
            // not kept under this name and onDownloaded receives null.
            dir.delete()
            return null
        } finally {
            try {
                inputStream?.close()

            } catch (_: java.lang.Exception) {
            }
            try {
                outputStream?.close()
            } catch (_: java.lang.Exception) {
            }
        }
        // The path is returned only when copying finished without an exception.
        return dir.absolutePath
    }
}
