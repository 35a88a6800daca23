/*
 * Serves a paged joke feed and keeps each joke's vote counts, vote flags and collect flag in the
 * JokeStateManager store, keyed by id. refresh and reload set the page, then call requestJokes.
 * requestJokes fetches ten jokes, parses them with Gson, overlays the stored values on each item
 * and notifies every registered JokeCallback. The shared page field decides which callback fires.
 */
package com.alvaza.joke.core.joke

import app.ad.log.getResultString
import app.ad.log.isResultInvalid
import app.ad.log.requestDataAsync
import app.ad.log.showToastOrRun
import app.data.ApiPaths
import app.data.JokeFactory
import app.data.joke.JokeCallback
import app.data.joke.JokeRepository
import app.data.joke.JokeStateManager
import cm.lib.core.im.CMObserver
import cm.lib.core.`in`.ICMHttpResult
import com.alvaza.joke.bean.JokeBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.model.base.bean.BaseBean

class JokeMgr : CMObserver<JokeCallback>(), JokeRepository {

    private val dataStore = JokeFactory.getInstance().createInstance(JokeStateManager::class.java)
    private var page = 1

    /**
     * Flips the stored collected flag on each call, so calling twice restores it.
     */
    override fun removeJoke(id: Int) {
        val collected = !dataStore.isCollected(id)
        dataStore.setStateFlag(id, collected)
    }

    override fun getContent(id: Int): String {
        return dataStore.getJokeContent(id)
    }

    override fun getTitle(id: Int): String {
        return dataStore.getJokeTitle(id);
    }

    /**
     * true is an up vote and false a down vote. Each adds one to its own count unless that flag is
     * already set, and removes a set opposite vote, so one joke keeps at most one vote. Example:
     * good 5, bad 3 with bad set; voting up saves good 6 and bad 2.
     */
    override fun setRead(id: Int, isResolved: Boolean) {
        // 更新点赞状态
        /**
         * 处理顶
         */
        if (isResolved) {
            if (!dataStore.isGood(id)) {
                // 点赞+1
                val count = dataStore.getJokeTitle(id)
                // toInt throws if the stored count is not a whole number.
                val number = count.toInt() + 1
                dataStore.saveGoodStateAndNum(id, number, true)
            }
            if (dataStore.isBad(id)) {
                // 踩-1
                val count = dataStore.getJokeContent(id)
                val number = count.toInt() - 1
                dataStore.saveBadStateAndNum(id, number, false)
            }
            /**
             * 处理踩
             */
        } else {
            if (!dataStore.isBad(id)) {
                // 踩+1
                val count = dataStore.getJokeContent(id)
                val number = count.toInt() + 1
                dataStore.saveBadStateAndNum(id, number, true)
            }
            if (dataStore.isGood(id)) {
                // 顶-1
                val count = dataStore.getJokeTitle(id)
                val number = count.toInt() - 1
                dataStore.saveGoodStateAndNum(id, number, false)
            }

        }
    }

    override fun isRead(id: Int): Boolean {
        return dataStore.isCollected(id)
    }

    override fun reload() {
        // Incremented before the fetch, so the following page of ten is requested.
        page++
        requestJokes()
    }

    override fun refresh() {
        page = 1
        requestJokes()
    }

    private fun requestJokes() {
        val api = with(ApiPaths) { "/api/v1/reading_news_elder/video_editor/gold_coin/joke".packagePath }
        val params = mutableMapOf<String, Any>()
        params["page"] = page
        params["pagesize"] = 10
        // Any parse exception is swallowed and leaves bean null, as does an empty body.
        val result = { result: ICMHttpResult ->
            var bean: BaseBean<List<JokeBean>>? = null
            try {
                val str = result.getResultString()
                if (str.isNotEmpty()) {
                    val type = object : TypeToken<BaseBean<List<JokeBean>>>() {}.type
                    bean = Gson().fromJson(str, type)
                }
            } catch (e: Exception) {
            }
            showToastOrRun(bean) {
                // Server counts are replaced by the locally stored good count, bad count and
                // collect flag.
                bean?.data?.forEach {
                    it.goodNum=dataStore.getJokeTitle(it.id)
                    it.badNum=dataStore.getJokeContent(it.id)
                    it.collect = dataStore.isCollected(it.id)
                }
                bean?.data?.let {list->
                    if (page == 1) {
                        notifyListener { it.onDataAppended(list) }
                    } else {
                        notifyListener { it.onDataLoaded(list) }
                    }
                }
            }
            if (isResultInvalid(bean)) {
                notifyListener { it.onReset() }
            }
        }
        requestDataAsync(api, params, result)
    }

    override fun isLiked(id: Int): Boolean {
        return dataStore.isBad(id)
    }

    override fun isDisliked(id: Int): Boolean {
        return dataStore.isGood(id)
    }
}
