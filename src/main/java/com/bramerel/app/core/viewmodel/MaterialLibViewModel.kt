/*
 * Holds screen state for a material library, loading pages of art items from a repository and
 * downloading material images into app-private storage, both exposed as LiveData. A list request
 * picks one of three repository calls by type and emits its result once. A download collects the
 * file stream from downloadFile, writes the body to disk on the IO dispatcher with saveImage, and
 * emits the saved absolute path only when the write succeeded.
 */
package com.bramerel.app.core.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.bramerel.app.bean.ArtItem
import com.bramerel.app.bean.CategoryListBean
import com.bramerel.app.core.http.downloadFile

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext

import app.base.AppModuleFactory
import app.content.ContentMgr
import app.content.PhotoApiImpl

import okhttp3.ResponseBody

import kotlinx.coroutines.Dispatchers

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class MaterialLibViewModel : ViewModel() {

    /**
     * Created on first use, so no repository exists until a fetch runs.
     */
    private val repository: ContentMgr by lazy {
        PhotoApiImpl()
    }

    val loading = MutableLiveData(false)

    var firstCategories: MutableLiveData<List<CategoryListBean>> = MutableLiveData()

    var secondCategories: MutableLiveData<List<CategoryListBean>> = MutableLiveData()

    var thirdCategories: MutableLiveData<List<CategoryListBean>> = MutableLiveData()

    private fun saveImage(url: String, body: ResponseBody?, pageType: Int): String {
        val lastPoit = url.lastIndexOf("/") + 1
        val imageName = url.substring(lastPoit)

        // 获取到私有图片存储目录
        val saveDir = File(AppModuleFactory.getApplication().filesDir, "bgimage")
        if (!saveDir.exists()) {
            saveDir.mkdir()
        }
        // 分目录存储
        var subDir: File = File(saveDir, "soup")

        // pageType 1 maps to sticker, 0 and 6 both map to matting, and any other value keeps the
        // soup folder.
        when (pageType) {
            1 -> {
                subDir = File(saveDir, "sticker")
            }
            0 -> {
                subDir = File(saveDir, "matting")
            }
            6 -> {
                subDir = File(saveDir, "matting")
            }
        }

        if (!subDir.exists()) {
            subDir.mkdir()
        }

        val destFile = File(subDir, imageName)

        // Any earlier file of the same name is replaced, so downloading a URL again overwrites it.
        if (destFile.exists()) {
            destFile.delete()
        }
        destFile.createNewFile()
        // With a null body the empty file just created stays and its path is still returned.
        if (body != null) {

            var inputStream: InputStream? = null
            var stream: FileOutputStream? = null
            try {

                inputStream = body.byteStream()
                stream = FileOutputStream(destFile)

                var fileReader = ByteArray(1024)

                body.contentLength()

                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                var read = inputStream.read(fileReader)
                while (read != -1) {
                    stream.write(fileReader, 0, read)

                    read = inputStream.read(fileReader)
                }

                stream.flush()
                stream.close()
            } catch (e: Exception) {
                // A failed copy removes the partial file and returns an empty path
                destFile.delete()
                return ""
            } finally {
                // Closes both streams again whether or not the copy failed, ignoring close errors.
                try {
                    inputStream?.close()
                    stream?.close()
                } catch (e: Exception) {
                }
            }
        }
        return destFile.absolutePath
    }


    fun downloadMaterialImage(url: String, pageType: Int): LiveData<String> {
        // The block starts when the LiveData gains an active observer.
        return liveData {
            downloadFile(url)
                .onStart {
                }
                .catch {
                    // Download errors are swallowed; nothing is emitted
                }
                .onCompletion {
                }
                .collectLatest {
                    if (it == null) return@collectLatest
                    // The disk write runs on the IO dispatcher so the collector's thread is not
                    // blocked.
                    val s = withContext(Dispatchers.IO) {
                        saveImage(url, it, pageType)
                    }
                    // An empty string marks a failed write, so observers only ever receive real
                    // file paths.
                    if (s.isNotEmpty()) emit(s)
                }
        }
    }


    fun fetchMaterialData(
        type: Int = 0,
        page: Int,
        filter: Int
    ): LiveData<ArtItem?> {
        return liveData<ArtItem?> {
            // Type 0, 1 and 2 choose matting, sticker and soup content, each with page size 4; any
            // other type emits nothing.
            when (type) {
                0 -> {
                    val r = withContext(Dispatchers.IO) {
                        repository.fetchMattingBg(page, 4, filter)
                    }

                    emit(r)

                }

                1 -> {
                    val r = withContext(Dispatchers.IO) {
                        repository.fetchStickerBg(page, 4, filter)
                    }
                    emit(r)

                }

                2 -> {
                    val r = withContext(Dispatchers.IO) {

                        repository.fetchChickenSoup(page, 4, filter)
                    }

                    emit(r)
                }
            }
        }
    }
}
