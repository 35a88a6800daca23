/*
 * Contract for looking up cached background images by URL and type, downloading them, and pushing
 * loading, size, download and reset events to BgImageListener observers.
 */
package app.bgimage

import android.content.Context
import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver

interface BgImageApi : ICMMgr, ICMObserver<BgImageListener> {
    /*获取缓存图片路径*/
    fun getCachedPath(context: Context?, type:Int, picUrl:String?): String?
    fun getCachedPathOrOriginal(context: Context?, type:Int, picUrl:String?): String?
    fun hasCachedImage(context: Context?, type:Int, picUrl:String?): Boolean
    /*下载图片*/
    fun downloadImage(picUrl:String?, type:Int)
    /*重置状态*/
    fun resetState()
    /*设置加载loading状态*/
    fun setLoading(loading: Boolean) {}

    fun reportSize(w:Int, h:Int)
}
