/*
 * When triggerEvent is called, it fetches hot-recommend data through HotRecommendViewModel. It
 * then keeps only each group's cover picture in hotPicList, with each picture tagged with its
 * group.
 */
package com.bramerel.app.core.pull

import android.app.Application
import app.base.AppModuleFactory
import app.event.EventListener
import app.event.EventMgr
import cm.lib.core.im.CMObserver
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.HotRecommendBean
import com.bramerel.app.main.fragments.HotRecommendViewModel

class SceneAlertMgr() : CMObserver<EventListener>(), EventMgr {

    private val contextLazy: Lazy<Application> = lazy { AppModuleFactory.getApplication() as Application }
    private val context by contextLazy
    var hotPicList: List<HotPicBean>? = null
    /**
     * Built during construction, so the lazy application context is resolved when this manager is
     * created.
     */
    private val hotRecommendViewModel = HotRecommendViewModel(context)

    override fun triggerEvent() {
        hotRecommendViewModel.fetchHotRecommend().observeForever {
            collectCoverPics(it)
        }
    }

    private fun collectCoverPics(hotRecommendBean: HotRecommendBean?) {
        // A missing group list leaves the previous hotPicList unchanged.
        if (hotRecommendBean?.group_list == null) return
        // For a group with pics 1, 2 and 3 and cover_id 2, only pic 2 is kept. A group with a null
        // pic_list adds nothing.
        val list: List<HotPicBean>? = hotRecommendBean.group_list?.flatMap { group ->
            group.pic_list?.mapNotNull { it ->
                it.apply {
                    // Changes each bean in place, not a copy.
                    this.group = group
                }
            }?.filter { hotPicBean ->
                hotPicBean.pic_id == group.cover_id
            } ?: emptyList()
        }
        hotPicList = list
    }
}
