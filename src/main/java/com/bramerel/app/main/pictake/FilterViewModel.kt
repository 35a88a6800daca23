/*
 * Downloads filter group files into the filter cache directory and fetches filter group data,
 * handing both to the UI through LiveData builders. downFilterGroup copies each downloaded body to
 * disk on the IO dispatcher via saveBodyToFile. requestFilter queries the repository on the IO
 * dispatcher and emits one result. Observers of downFilterGroup get Any, so they must check each
 * value for a path String or an error.
 */
package com.bramerel.app.main.pictake

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.bramerel.app.bean.FilterGroups
import com.bramerel.app.core.http.downloadFile
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import app.content.ContentMgr
import app.content.PhotoApiImpl
import app.common.FilterGroupManager
import okhttp3.ResponseBody

class FilterViewModel : ViewModel() {
    /**
     * Created on first access, which only requestFilter triggers.
     */
    private val repository: ContentMgr by lazy { PhotoApiImpl() }

    /**
     * Emits one absolute file path per body that downloadFile produces; failures in the flow are
     * emitted as the Throwable.
     */
    fun downFilterGroup(context: Context, url: String): LiveData<Any> = liveData {
        downloadFile(url)
            .onStart {

            }
            .catch {
                this@liveData.emit(it)
            }
            .onCompletion {

            }.collect {
                // The copy runs off the main thread and returns either a path String or the caught
                // Exception, and both are emitted unchanged.
                val saveFile = withContext(Dispatchers.IO) {
                    return@withContext saveBodyToFile(context, url, it)
                }
                emit(saveFile)
            }
    }


    fun requestFilter(filterGroupName: String): LiveData<FilterGroups?> = liveData {
        val filterResult = withContext(Dispatchers.IO) {
            repository.fetchFilterGroups(filterGroupName)
        }
        emit(filterResult)
    }


    private fun saveBodyToFile(context: Context, url: String, body: ResponseBody?): Any {
        val index = url.lastIndexOf("/")
        val lastIndex = index + 1
        val fileName = url.substring(lastIndex)
        val saveFile = File(FilterGroupManager.getCacheDir(context), fileName)
        // Any earlier file of the same name is removed first, so a null body never leaves stale
        // content at the returned path.
        if (saveFile.exists()) {
            saveFile.delete()
        }

        if (body != null) {
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                saveFile.createNewFile()
                inputStream = body.byteStream()
                outputStream = FileOutputStream(saveFile)
                val bytes = ByteArray(1024)
                // Copies in 1024-byte chunks and writes only the count actually read; read returns
                // -1 at the end of the stream.
                var read = inputStream.read(bytes)
                while (read != -1) {
                    outputStream.write(bytes, 0, read)
                    read = inputStream.read(bytes)
                }

                outputStream.flush()
                outputStream.close()

            } catch (error: Exception) {
                Log.e("WS==--", error.message.toString())
                error.printStackTrace()
                // The exception is returned rather than thrown, so the flow's catch never sees it,
                // and it reaches the observer as an ordinary emitted value.
                return error
            } finally {
                try {
                    inputStream?.close()
                    outputStream?.close()
                } catch (error: Exception) {
                    Log.e("WS==--", error.message.toString())
                    error.printStackTrace()
                }
            }
        }
        // Returns the path whether or not anything was written: when body is null, the path
        // still points at a file that is missing. A failed copy returns the exception instead.
        return saveFile.absolutePath
    }

}
