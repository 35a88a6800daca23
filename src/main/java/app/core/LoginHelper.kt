/*
 * Sends a login request to the API and keeps the returned access token and device id. startLogin
 * logs the attempt and calls requestLogin inside run on a thread pool instance. requestLogin posts
 * the parameters, parses the JSON body into BaseBean<LoginResult>, logs the outcome and stores
 * whatever values are present.
 */
package app.core

import android.text.TextUtils
import app.ad.log.HttpResultUtils
import app.ad.log.buildCommonParams
import app.config3.AppConfig
import app.model.LoginResult
import cm.lib.SolroVexFactory
import cm.lib.core.`in`.ICMHttp
import cm.lib.core.`in`.ICMThreadPool
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsMMkv
import cm.lib.utils.isNotEmpty
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.model.base.bean.BaseBean
import java.lang.reflect.Type

object LoginHelper {

    @JvmStatic
    private fun requestLogin() {
        val para = mutableMapOf<String, String>().apply {
            put("place", "VIVO")
            put("login_time", System.currentTimeMillis().toString())
            put("edition", "15")
        }
        val url = with(AppConfig) { "/api/v1/reading_news_elder/video_editor/login".buildApiUrl() }
        val para2 = para.buildCommonParams()
        UtilsLog.logI("requestData", "request:$url\n para:$para2")
        val http = SolroVexFactory.getInstance().createInstance(ICMHttp::class.java)
        val netUrl = http.requestToBufferByPostSync(url, para2, null)
        // Only the log line uses this fallback, so an empty result string logs the request's
        // exception instead.
        var response = if (HttpResultUtils.getResultString(netUrl).isNotEmpty()) HttpResultUtils.getResultString(netUrl) else netUrl.exception
        UtilsLog.logI("requestData", "response:$url \n $response ")
        UtilsLog.logJson(response)
        var bean: BaseBean<LoginResult>? = null
        // Any parse failure leaves bean null, which then counts as a failed login and stores
        // nothing.
        try {
            val responseStr = HttpResultUtils.getResultString(netUrl)
            bean = if (!responseStr.isEmpty()) {
                val type: Type = object : TypeToken<BaseBean<LoginResult>?>() {}.type
                val gson = Gson()
                gson.fromJson(responseStr, type)
            } else {
                null
            }
        } catch (ignored: Exception) {
        }
        // The login counts as a success only when code converts to 1, so a null bean or a null
        // code gives failed.
        val success = if (bean?.code?.toInt() == 1) "success" else "failed"
        UtilsLog.log("login", success, null)

        // An empty or missing token is not saved, so any token saved earlier is kept.
        val accessToken = bean?.data?.access_token ?: ""
        if (!TextUtils.isEmpty(accessToken)) {
            HttpResultUtils.saveToken(accessToken)
        }
        // As with the token, an empty device id leaves the stored device_id value unchanged.
        val deviceId = bean?.data?.user_device_id ?: ""
        if (!TextUtils.isEmpty(deviceId)) {
            UtilsMMkv.putString("device_id", deviceId)
        }
    }

    fun startLogin() {
        UtilsLog.log("login", "request", null)
        SolroVexFactory.getInstance().createInstance(ICMThreadPool::class.java).run {
            requestLogin()
        }
    }

}
