/*
 * Loads the paged hot-recommend list and the main banner on the IO dispatcher and returns each
 * result as LiveData. Both requests go through the same repository. A non-null response is
 * serialized to a file in the app cache directory. A null response is replaced by whatever that
 * file holds, so the UI can show the last saved content. For recommendations, only the first page
 * takes part in this caching, and the page counter advances only when data arrives.
 */
package com.bramerel.app.main.fragments

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.adconfig.AdConfigMgr
import app.base.AppModuleFactory
import app.content.ContentMgr
import app.content.PhotoApiImpl
import com.bramerel.app.bean.HotRecommendBean
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class HotRecommendViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: ContentMgr by lazy {
        PhotoApiImpl()
    }

    private var cachedPage = 0
    /**
     * The next request asks for page + 1, so starting at 0 means the first call asks for page 1.
     * Page stays equal to cachedPage until the first non-null result arrives.
     */
    var page = cachedPage

    fun fetchHotRecommend() = liveData(Dispatchers.IO) {
        val page2 = page + 1
        val adConfigMgr = AppModuleFactory.getInstance().createInstance(AdConfigMgr::class.java)
        // Batch size scales with the native-ad interval; for example, an interval of 4 requests 12
        // items.
        val count = 3 * adConfigMgr.mainNativeInterval
        var result = repository.fetchPopularRecommend(page2, count)
        // The first page is cached on disk and used as a fallback when the request fails
        if (page == cachedPage && result != null) {
            try {
                ObjectOutputStream(FileOutputStream(ensureRecommendFile())).use { oos ->
                    oos.writeObject(result)
                }
            } catch (ignore: Exception) {
            }
        }
        if (page == cachedPage && result == null) {
            try {
                ObjectInputStream(FileInputStream(ensureRecommendFile())).use { ois ->
                    result = ois.readObject() as HotRecommendBean
                }
            } catch (ignore: Exception) {
            }
        }
        if (result != null) {
            // Advancing only on success means a failed load is retried for the same page on the
            // next call.
            page = page2
        }
        emit(result)
    }


    fun fetchMainBanner() = liveData(Dispatchers.IO) {
        var result = repository.fetchMainBanner(5)
        if (result != null) {
            // As with the recommend cache, a write failure here is ignored and the result is
            // still emitted.
            try {
                ObjectOutputStream(FileOutputStream(ensureBannerFile())).use { oos ->
                    oos.writeObject(result)
                }
            } catch (ignore: Exception) {
            }
        }
        if (result == null) {
            try {
                ObjectInputStream(FileInputStream(ensureBannerFile())).use { ois ->
                    result = ois.readObject() as HotRecommendBean
                }
            } catch (ignore: Exception) {
            }
        }
        emit(result)
    }


    /**
     * Creates an empty file if none exists. Reading an empty file fails in the ObjectInputStream
     * constructor, and the caller's catch leaves the result null.
     */
    private fun ensureRecommendFile(): File {
        val file = File(AppModuleFactory.getApplication().cacheDir, "recommend")
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    private fun ensureBannerFile(): File {
        val file = File(AppModuleFactory.getApplication().cacheDir, "banner")
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }
}
