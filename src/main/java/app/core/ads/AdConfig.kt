/*
 * Holds ad, scene and tab settings read from the config object of a JSON payload, with built-in
 * defaults that apply until parseConfig runs. Ad checks compare Math.random() against the parsed
 * rates. Scene configs come from the shared factory, one per object-valued key. Calling
 * parseConfig again overwrites the scalar settings and adds or replaces scenes without removing
 * old ones.
 */
package app.core.ads

import app.core.AppFactory
import cm.logic.utils.UtilsLogic
import com.alvaza.cmmagnify.core.config.ISceneConfig
import com.alvaza.cmmagnify.middle.TabType
import cm.lib.utils.UtilsJson
import org.json.JSONObject

class AdConfig : AdSettings {

    /**
     * Adds to the list on each call, so calling init twice leaves duplicate channels.
     */
    override fun init() {
        bonusChannels.add("cool")
        bonusChannels.add("battery")
    }

    private val bonusChannels = mutableListOf<String>()

    override fun getBonusChannels() = bonusChannels

    /**
     * The rates act as probabilities. Math.random() is in [0, 1), so 0.3 passes about 30% of the
     * time, 1.0 or more always passes, and the 0.0 default passes only on an exact 0.0 draw.
     */
    private var mainAdRate = 0.0
    private var tabAdRate = 0.0
    private var menuAdRate = 0.0
    private var passiveAdCount = 5

    override fun getPassiveAdCount() = passiveAdCount

    override fun shouldShowMainAd(): Boolean {
        return Math.random() <= mainAdRate
    }

    override fun shouldShowMenuAd(): Boolean {
        return Math.random() <= menuAdRate
    }

    override fun shouldShowTabAd(): Boolean {
        return Math.random() <= tabAdRate
    }

    private val scenes: MutableMap<String, ISceneConfig> = HashMap()

    override fun getSceneConfig(scene: String): ISceneConfig? {
        return scenes[scene]
    }

    /**
     * Returns a copy of the keys, so changes to it do not touch scenes.
     */
    override fun getSceneList(): MutableList<String> = scenes.keys.toMutableList()

    private var bdnewsChannelIds: ArrayList<Int> = ArrayList()

    override fun getBdnewsChannelIds(): ArrayList<Int> {
        // A fresh default list is returned while no ids are stored. That includes after
        // parseConfig when bdnews_channel_id was absent or empty.
        return if (bdnewsChannelIds.isEmpty()) {
            return arrayListOf(1022, 1081, 1012, 1002, 1080, 1007, 1035, 1043, 1042)
        } else {
            bdnewsChannelIds
        }
    }

    private val tabs: MutableList<String> = ArrayList()

    override fun getTabList(): MutableList<String> {
        // Defaults are written into the internal list, and that same list is returned, so callers'
        // edits change the stored tabs.
        if (tabs.isEmpty()) {
            tabs.addAll(listOf(TabType.browser.name, TabType.callshow_classify.name, TabType.`my`.name))
        }
        return tabs
    }

    private var adEnabled = true
    private var ksVideoEnabled = true

    private var aPEnabled = true

    override fun isAPEnabled() = aPEnabled

    override fun isAdEnable() = adEnabled

    override fun parseConfig(jsonObject: JSONObject) {
        if(jsonObject.has("config")) {
            try {
                val config = jsonObject.getJSONObject("config")
                try {
                    val c = mutableListOf<String>()
                    UtilsJson.JsonUnserialization(config, "no_ad_channel_list", c, String::class.java, null, null)
                    // A null channel keeps ads enabled; otherwise ads turn off when the channel
                    // appears in no_ad_channel_list.
                    adEnabled = UtilsLogic.sChannel == null || !c.contains(UtilsLogic.sChannel)
                } catch (ignored: Exception) {
                }
                try {
                    // Every key under config is tried as a scene; non-object values are skipped.
                    val nameItr = config.keys()
                    while (nameItr.hasNext()) {
                        val name = nameItr.next()
                        val json = config.optJSONObject(name) ?: continue
                        val sceneConfig = AppFactory.getFactory().createInstance(ISceneConfig::class.java)
                        sceneConfig.Deserialization(json)
                        scenes[name] = sceneConfig
                    }
                } catch (ignored: Exception) {
                }
                // The reads from here on have no try of their own, so one failing key sends
                // control to the outer catch and skips every later key, including a_p.
                ksVideoEnabled = UtilsJson.JsonUnserialization(config, "ks_video_enable", ksVideoEnabled)
                val channelIds = ArrayList<Int>()
                // The field points at the new list before it is filled, so a failing read leaves
                // it empty and the default ids apply.
                bdnewsChannelIds = channelIds
                UtilsJson.JsonUnserialization(config, "bdnews_channel_id", channelIds, Int::class.javaObjectType, null, null)
                mainAdRate = UtilsJson.JsonUnserialization(config, "ad_main", mainAdRate).toDouble()
                tabAdRate = UtilsJson.JsonUnserialization(config, "ad_tab", tabAdRate).toDouble()
                // When ad_menu is absent, menuAdRate takes the tab rate parsed just above.
                menuAdRate = UtilsJson.JsonUnserialization(config, "ad_menu", tabAdRate).toDouble()
                passiveAdCount = UtilsJson.JsonUnserialization(config, "ad_tab_limit", passiveAdCount).toInt()
                try {
                    UtilsJson.JsonUnserialization(config, "tab_list", tabs, String::class.java, null, null)
                } catch (ignored: Exception) {
                }
                aPEnabled = UtilsJson.JsonUnserialization(config, "a_p", aPEnabled)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
