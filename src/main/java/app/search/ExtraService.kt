/*
 * Declares a manager that records searched keywords, hands back the stored history and takes
 * SearchListener observers.
 */
package app.search

import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver

/**
 * The search history: the newest ten keywords searched, kept between runs.
 */
interface ExtraService : ICMMgr, ICMObserver<SearchListener> {
    fun recordSearch(kw: String)

    fun getSearchHistory(): MutableList<String>
}
