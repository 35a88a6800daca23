package com.bramerel.app.main.uploadmaterial

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.content.ContentMgr
import app.content.PhotoApiImpl
import kotlinx.coroutines.Dispatchers

class UploadMaterialViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: ContentMgr by lazy { PhotoApiImpl() }

    /**
     * Reports progress through block on the main thread: 1 when the upload starts, then 2 if the
     * response code is 1, otherwise 3.
     */
    fun upload(pics: List<String>, type: Int, topicName: String? = null, block: (Int) -> Unit) {
        viewModelScope.launch {
            val time = System.currentTimeMillis()
            block.invoke(1)
            // A null topicName is sent as an empty string; the request runs off the main thread on
            // the dispatcher from Dispatchers.IO.
            val bean = withContext(Dispatchers.IO) {
                repository.fetchHttpResponse(topicName ?: "", type, pics)
            }
            // keep the uploading state visible for at least two seconds
            val dis = System.currentTimeMillis() - time
            if (dis < 2000) delay(2000 - dis)
            // A null bean counts as failure, so block always ends with 2 or 3.
            block.invoke(if (bean?.code == 1) 2 else 3)
        }
    }
}
