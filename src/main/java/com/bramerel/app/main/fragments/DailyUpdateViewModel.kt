/*
 * Loads daily-update pages from the content repository into LiveData, either every page at once or
 * one page per call. The per-call path writes the first page to a serialized cache file and reads
 * it back when the first request returns null.
 */
package com.bramerel.app.main.fragments

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.base.AppModuleFactory
import app.content.ContentMgr
import app.content.PhotoApiImpl
import com.bramerel.app.bean.HotRecommendBean
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DailyUpdateViewModel(application: Application) : AndroidViewModel(application) {

    private val repositoryLazy = lazy { PhotoApiImpl() }
    private val repository: ContentMgr get() = repositoryLazy.value

    private fun createCacheFile(): File {
        return File(AppModuleFactory.getApplication().cacheDir, "dailyUpdate").also {
            if (!it.exists()) {
                it.createNewFile()
            }
        }
    }

    /**
     * Fetches pages of 40 from page 1 on the IO dispatcher and emits each one, including a null
     * result, stopping after a null page or one whose has_next is not true.
     */
    fun fetchAllDailyUpdate() = liveData<HotRecommendBean?> {
        flow {
            var page = 1
            while (true) {
                val data = repository.fetchDailyUpdate(page, 40)
                emit(data)
                if (data == null || data.has_next != true) {
                    break
                }
                page++
            }
        }.flowOn(Dispatchers.IO).collect {
            emit(it)
        }
    }


    private var lastPage = 0
    var currentPage = lastPage
    private val pageSize = 10

    fun fetchDailyUpdate() = liveData(Dispatchers.IO) {
        // currentPage starts at lastPage (0), so the first call requests page 1.
        val newPage = currentPage + 1
        var data = repository.fetchDailyUpdate(newPage, pageSize)
        if (currentPage == lastPage && data != null) {
            //缓存第一页
            val cacheFile = createCacheFile()
            ObjectOutputStream(FileOutputStream(cacheFile)).use {
                it.writeObject(data)
            }
        }
        if (currentPage == lastPage && data == null) {
            //取出缓存
            try {
                val cacheFile = createCacheFile()
                ObjectInputStream(FileInputStream(cacheFile)).use {
                    // A newly created empty cache file makes this read throw; the catch leaves
                    // data null.
                    val cacheData = it.readObject() as HotRecommendBean?
                    data = cacheData
                }
            } catch (e: Exception) {
                //缓存不可用时忽略
            }
        }
        if (data != null) {
            // The page only advances when data arrives, so a failed load retries the same page,
            // while a page 1 served from cache still moves to 1.
            currentPage = newPage
        }

        emit(data)
    }
}
