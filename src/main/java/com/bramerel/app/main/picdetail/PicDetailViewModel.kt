/*
 * Sends two one-shot repository requests for a picture and returns each result as LiveData. Each
 * call builds a new liveData block that runs the repository call off the main thread, logs the
 * result and emits it once, possibly as null. The repository is created lazily on first use, and
 * both requests share it.
 */
package com.bramerel.app.main.picdetail

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.bramerel.app.bean.PicDetail
import kotlinx.coroutines.withContext
import app.content.ContentMgr
import app.content.PhotoApiImpl
import kotlinx.coroutines.Dispatchers

class PicDetailViewModel : ViewModel() {

    private val repository: ContentMgr by lazy { PhotoApiImpl() }

    /*
    * 获取详情
    * */
    fun requestLike(
        picId: Int,
        materialType: Int
    ): LiveData<PicDetail?> {
        // Each call returns a new LiveData, so each caller observes its own request. The block
        // starts when that LiveData gets an active observer.
        return liveData {
            // The fetch runs on Dispatchers.IO rather than the liveData builder's context.
            val picDetail = withContext(Dispatchers.IO) {
                repository.fetchPicDetailBrief(picId, materialType)
            }
            Log.d("aaaa", "requestLike: $picDetail")
            emit(picDetail)
        }
    }

    /*
    *举报
    * */
    fun requestReport(
        picId: Int,
        materialType: Int,
        reportType: Int,
        reportDes: String
    ): LiveData<PicDetail?> {
        // The report type and description go to fetchPicDetail, and the emitted value is whatever
        // that call returns, including null.
        return liveData {
            val picDetail = withContext(Dispatchers.IO) {
                repository.fetchPicDetail(
                    picId,
                    materialType,
                    reportType,
                    reportDes
                )
            }
            Log.d("aaaa", "requestLike: $picDetail")
            emit(picDetail)
        }
    }

}
