/*
 * Implements SceneService by forwarding each call to the registered listeners through CMObserver's
 * notifyListener. Only loadData does its work off the caller's thread.
 */
package app.ad.config.base.scene

import android.graphics.Bitmap
import app.base.AppModuleFactory
import app.content.ContentMgr
import cm.lib.SolroVexFactory
import cm.lib.core.im.CMObserver
import cm.lib.core.`in`.ICMThreadPool
import cm.lib.core.`in`.ICMThreadPoolListener
import com.bramerel.app.bean.NetStickerBean
import com.bramerel.app.bean.StickerBean

class SceneServiceImpl : CMObserver<SceneListener>(), SceneService {

    override fun loadData() {
        // Written in onRun on a pool thread, then read in onComplete.
        var sticker: StickerBean? = null
        SolroVexFactory.getInstance().createInstance(ICMThreadPool::class.java)
            .run(object : ICMThreadPoolListener() {
                override fun onRun() {
                    sticker = AppModuleFactory.getInstance().createInstance(ContentMgr::class.java)
                        .fetchStickerBg(1, 4, 1)
                }

                override fun onComplete() {
                    // Copied to a val so the notify lambda sees one fixed value.
                    val bean = sticker
                    notifyListener {
                        // changed is false when the fetch gave null, but a NetStickerBean wrapping
                        // null is still sent.
                        it.onStickerResult(bean != null, NetStickerBean(NetStickerBean.Data(bean)))
                    }
                }
            })
    }

    override fun setListAtTop(atTop: Boolean) {
        notifyListener { it.onListAtTopChanged(atTop) }
    }

    override fun setStickerBitmap(bitmap: Bitmap) {
        notifyListener { it.onSceneResult(bitmap) }
    }
}
