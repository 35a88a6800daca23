/*
 * Keeps recent search keywords newest first, without duplicates and capped at ten, and saves them
 * as a JSON array after every search.
 */
package app.search

import cm.lib.core.im.CMObserver
import cm.lib.utils.UtilsMMkv
import com.alibaba.fastjson.JSON

class SearchHistory : CMObserver<SearchListener>(), ExtraService {
    var history = mutableListOf<String>()

    init {
        // A null parse result falls back to an empty list.
        history = JSON.parseArray(UtilsMMkv.getString("searchHistory"), String::class.java)
            ?: mutableListOf()
    }

    override fun recordSearch(kw: String) {
        if (history.contains(kw)) {
            history.remove(kw)
        }

        history.add(0, kw)

        // keep at most 10 entries
        if (history.size > 10) {
            // Example: with ten entries stored, adding one at the front makes eleven, and index
            // 10, the oldest, is dropped.
            history.removeAt(10)
        }

        UtilsMMkv.putString("searchHistory", JSON.toJSONString(history))
    }

    override fun getSearchHistory() = history
}
