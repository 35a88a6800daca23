/*
 * Downloads a zip of material from a URL and unpacks it into a folder under the app's files
 * directory, then reports the folder path through LiveData. The folder is named after the URL's
 * last path segment without its extension. findMaterialDir and extractZipTo derive the name the
 * same way, so a folder filled by downloadMaterial is later found by getMaterialDir. The class
 * also fetches the download size in KB and stores picture records in the local database.
 */
package com.bramerel.app.main.art

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import cm.lib.utils.UtilsLog
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.LocalPicBean
import com.bramerel.app.core.http.downloadBytes
import com.bramerel.app.core.http.fetchHeaders
import com.bramerel.app.local.AppDatabase
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream
import kotlin.math.roundToLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class MaterialViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * 只读取缓存目录，不写入；目录非空时返回其路径，否则返回 null
     */
    private fun findMaterialDir(context: Context, url: String): String? {
        val start = url.lastIndexOf(".")
        val end = url.lastIndexOf("/")
        val dirName = try { url.substring(end + 1, start) } catch (e: Exception) { return null }
        val dir = File(context.filesDir, dirName)
        // list() gives null for a missing folder, so both a missing and an empty folder count as
        // not cached.
        return if ((dir.list()?.isNotEmpty() == true)) dir.absolutePath else null
    }

    /**
     * 解压 zip 到缓存目录，返回目录路径
     */
    private fun extractZipTo(context: Context, url: String, bytes: ByteArray): String {
        val start = url.lastIndexOf(".")
        val end = url.lastIndexOf("/")
        // Unlike findMaterialDir, a URL whose name cannot be cut out throws here.
        val dirName = url.substring(end + 1, start)
        val dir = File(context.filesDir, dirName)
        ZipInputStream(ByteArrayInputStream(bytes)).use { zipInputStream ->
            var entry = zipInputStream.nextEntry
            while (entry != null) {
                var entryPath = entry.name
                // Directory entries are skipped; folders are not recreated.
                if (entryPath.endsWith("/")) {
                    entry = zipInputStream.nextEntry
                    continue
                }
                // Entries are flattened, so "img/a/b.png" becomes "b.png", and same-named files
                // from different folders overwrite one another.
                val index = entryPath.lastIndexOf("/")
                if (index >= 0) {
                    entryPath = entryPath.substring(index + 1)
                }
                val entryFile = File(dir, entryPath)
                if (!entryFile.exists()) {
                    entryFile.parentFile?.mkdirs()
                    try {
                        entryFile.createNewFile()
                    } catch (e: Exception) {
                        UtilsLog.logD("aaaa", e.message)
                        // Stops extracting at the first file that cannot be created, yet the
                        // folder path is still returned.
                        break
                    }
                }
                // ZipInputStream ends reads at the current entry's boundary, so copyTo writes only
                // this entry; an existing file is overwritten.
                FileOutputStream(entryFile).use { outputStream ->
                    zipInputStream.copyTo(outputStream)
                }
                entry = zipInputStream.nextEntry
            }
        }
        return dir.absolutePath
    }

    fun downloadMaterial(context: Context, url: String) = liveData<String?> {
        downloadBytes(url)
            .onStart {
            }
            .catch {
                // Any error in the download flow is reported as a null path.
                this@liveData.emit(null)
            }
            .onCompletion {
            }
            .collectLatest { bytes ->
                if (bytes == null || bytes.isEmpty()) {
                    emit(null)
                    return@collectLatest
                }
                // Unzipping runs on the IO dispatcher; the emitted value is the folder path.
                emit(withContext(Dispatchers.IO) {
                    extractZipTo(context, url, bytes)
                })
            }
    }

    val sizeLiveData: MutableLiveData<Long> = MutableLiveData()

    fun fetchMaterialSize(url: String) {
        viewModelScope.launch {
            // Content-Length in bytes is divided by 1024 and rounded: 1536 gives 1.5, then 2. A
            // missing or non-numeric header posts null.
            val size = withContext(Dispatchers.IO) {
                fetchHeaders(url)
                    ?.get("Content-Length")
                    ?.firstOrNull()
                    ?.toLongOrNull()
                    ?.let { (it / 1024F).roundToLong() }
            }
            sizeLiveData.postValue(size)
        }
    }

    suspend fun getMaterialDir(
        context: Context,
        url: String
    ): String? = withContext(Dispatchers.Default) {
        findMaterialDir(context, url)
    }

    fun savePicBean(picBean: HotPicBean) {
        // GlobalScope lets the insert outlive this view model; any failure is silently ignored.
        GlobalScope.launch(Dispatchers.Default) {
            try {
                AppDatabase.getDatabase().getPicDao().insert(LocalPicBean(picBean.pic_id, picBean))
            } catch (e: Exception) {
            }
        }
    }
}
