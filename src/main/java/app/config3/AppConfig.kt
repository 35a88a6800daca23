/*
 * Holds the API host, path prefixes and web page URLs as constants, plus helpers that build full
 * HTTP URLs and read a device ID.
 */
package app.config3

import app.core.AppFactory as MyFactory
import cm.lib.utils.UtilsEnv

object AppConfig {
    const val DEVICE_ID_KEY = "device_id"
    const val API_HOST = "api.service.example"
    const val ELDER_API_PREFIX_V1 = "/api/v1/reading_news_elder/video_editor/"
    const val ELDER_API_PREFIX_V2 = "/api/v2/reading_news_elder/video_editor/"
    const val GAME_URL = "http://web.service.example/h5/caller_show/game/index.html"
    const val USER_AGREEMENT_URL = "http://web.service.example/h5/User/apsj/magnify_use_c1.html"
    const val PRIVACY_URL = "http://web.service.example/h5/Privacy/apsj/magnify_privacy_c1.html"
    const val LOGIN_PATH = "/api/v1/reading_news_elder/video_editor/login"
    const val TASK_LIST_PATH = "/api/v1/reading_news_elder/video_editor/gold_coin/task_list"
    const val JOKE_PATH = "/api/v1/reading_news_elder/video_editor/gold_coin/joke"

    /**
     * Read again from UtilsEnv on every access, using the application from the factory, rather
     * than stored.
     */
    val deviceId: String
        get() {
            return UtilsEnv.getPhoneID(MyFactory.getApplication())
        }

    fun String.buildApiUrl(): String {
        return "http://$API_HOST$this/com.example.super.tool"
    }

    fun getApiHost(): String {
        return "http://$API_HOST"
    }
}
