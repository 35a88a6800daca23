package app.core.ads

import cm.lib.core.`in`.ICMMgr
import com.alvaza.cmmagnify.core.config.ISceneConfig
import org.json.JSONObject

/**
 * Ad switches, rates and per-scene settings, and the main screen's tabs, read from the "config"
 * object of the remote configuration by parseConfig.
 */
interface AdSettings : ICMMgr {

    fun init()

    fun parseConfig(jsonObject: JSONObject)

    val bonusChannels: MutableList<String>

    val passiveAdCount: Int

    fun shouldShowMainAd(): Boolean

    fun shouldShowMenuAd(): Boolean

    fun shouldShowTabAd(): Boolean

    fun getSceneConfig(scene: String): ISceneConfig?

    /**
     * The names of the scenes the config sets up.
     */
    val sceneList: MutableList<String>

    val bdnewsChannelIds: ArrayList<Int>

    val tabList: MutableList<String>

    val isAPEnabled: Boolean

    val isAdEnable: Boolean
}
