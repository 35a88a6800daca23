package app.scene

import android.app.Application
import cm.logic.CMLogicFactory
import cm.logic.core.config.`in`.IConfigMgr
import cm.logic.core.config.`in`.IConfigMgrListener
import com.alvaza.scene.lib.core.DexFactory
import com.alvaza.scene.lib.core.`in`.IDexMgr
import com.alvaza.scene.lib.core.`in`.ISceneInitMgr
import java.io.IOException

/**
 * Scenes: the pages the scene plugin opens by itself (com.alvaza.scene.lib.activity). init starts the
 * plugin from the app's assets. Which scenes there are and how often each may come (ms) is the
 * provider's to say: the plugin gets each scene's interval when the provider is set and again with
 * every config the app gets, since the provider reads them from the config. A scene without an
 * interval keeps the plugin's.
 */
object SceneMgr {

    interface Callback {
        fun getSceneList(): MutableList<String>

        fun getSceneInterval(type: String): Long?
    }

    private var sceneInitMgr: ISceneInitMgr? = null

    var sceneConfigProvider: Callback? = null
        set(value) {
            field = value
            applySceneConfig()
        }

    @JvmStatic
    fun init(application: Application) {
        DexFactory.setApplication(application)
        val dexMgr = DexFactory.getDexMgr(IDexMgr::class.java)
        dexMgr.assetsMode(true)
        try {
            dexMgr.installFromAssets(application)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        dexMgr.checkPlugin(application)
        sceneInitMgr = dexMgr.getSceneMgr()?.also { it.init(application) }
        CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java).addListener(object : IConfigMgrListener {
            override fun onLoadConfigAsyncComplete(success: Boolean) {
                if (success) applySceneConfig()
            }

            override fun onRequestConfigAsyncComplete(success: Boolean) {
                if (success) applySceneConfig()
            }
        })
    }

    private fun applySceneConfig() {
        val sceneMgr = sceneInitMgr ?: return
        val provider = sceneConfigProvider ?: return
        for (scene in provider.getSceneList()) {
            provider.getSceneInterval(scene)?.let { sceneMgr.setTime(scene, it) }
        }
    }
}
