/*
 * Connects screens to the ad mediation manager and sends POST requests that share one set of
 * common parameters. getLibMgr, getLogicObj and createMediationMgr cast what a factory singleton
 * creates for the requested interface. Each runOn helper creates a manager and registers a
 * listener filtered by ad key, so its action runs at most once. The request helpers wrap caller
 * parameters in a single data JSON string, post it, log the exchange and try to parse the reply
 * into BaseBean.
 */
package app.ad.log

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import cm.lib.SolroVexFactory
import cm.lib.core.`in`.ICMABTest
import cm.lib.core.`in`.ICMHttp
import cm.lib.core.`in`.ICMHttpListener
import cm.lib.core.`in`.ICMHttpResult
import cm.lib.core.`in`.ICMObj
import cm.lib.utils.UtilsApp
import cm.lib.utils.UtilsEncrypt
import cm.lib.utils.UtilsEnv
import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsNetwork
import cm.lib.utils.UtilsTime
import cm.lib.utils.isNotEmpty
import cm.logic.CMLogicFactory
import cm.tt.cmmediationchina.CMMediationFactory
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgr
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.model.base.bean.BaseBean
import com.model.base.utils.AdStatus
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The cast fails at runtime if the factory returns something that is not an M; reified M lets
 * callers write getLibMgr<ICMHttp>() without passing a class.
 */
inline fun <reified M : ICMObj> getLibMgr(): M = SolroVexFactory.getInstance().createInstance(M::class.java) as M

inline fun <reified M : ICMObj> getLogicObj(): M = CMLogicFactory.getInstance().createInstance(M::class.java) as M

fun createMediationMgr(): IMediationMgr = CMMediationFactory.getInstance().createInstance(IMediationMgr::class.java) as IMediationMgr

/**
 * Showing is tried first, and a load already in flight is reported as LOADING instead of starting
 * a second request; with nothing shown and nothing loading, the result is LOADING if
 * requestAdAsync accepts the request and FAIL_REQUEST otherwise.
 */
fun IMediationMgr.showAdOrRequest(
    activity: Activity,
    adKey: String,
    requestScene: String,
    showScene: String,
    forceReload: Boolean = false
): AdStatus {
    // The lambda is labeled so that each return@getResult yields a status instead of leaving the
    // function.
    val getResult = getResult@{
        if (showAdPage(activity, adKey, showScene)) {
            return@getResult AdStatus.SHOW_SUCCESS
        }
        if (isAdLoading(adKey)) {
            return@getResult AdStatus.LOADING
        }
        return@getResult if (requestAdAsync(adKey, requestScene)) AdStatus.LOADING else AdStatus.FAIL_REQUEST
    }
    return getResult()
}

/**
 * Creates a fresh manager, runs action on it as receiver and returns that manager.
 */
inline fun withMediationMgr(action: IMediationMgr.() -> Unit) = createMediationMgr().apply(action)

fun runOnAdClosed(lifecycleOwner: LifecycleOwner, adKey: String, action: IMediationMgr.() -> Unit) {
    val mediationMgr = createMediationMgr()
    // getAndSet(true) returns false only on the first matching close, so a repeated onAdClosed for
    // this key cannot run action again.
    val isCalledAction = AtomicBoolean(false)
    mediationMgr.addLifecycleListener(object : SimpleMediationMgrListener() {
        override fun onAdClosed(iMediationConfig: IMediationConfig, err: Any?) {
            if (iMediationConfig.adKey != adKey || isCalledAction.getAndSet(true)) return
            action(mediationMgr)
        }
    }, lifecycleOwner)
}

fun runOnAdRewardedAndClosed(lifecycleOwner: LifecycleOwner, adKey: String, action: IMediationMgr.() -> Unit) {
    // This is set only by a reward for this adKey and is never reset; a close before any reward
    // leaves isCalledAction false, so a later reward followed by a close still fires.
    var isRewarded = false
    val mediationMgr = createMediationMgr()
    val isCalledAction = AtomicBoolean(false)
    mediationMgr.addLifecycleListener(object : SimpleMediationMgrListener() {
        override fun onAdReward(iMediationConfig: IMediationConfig, err: Any?) {
            if (iMediationConfig.adKey == adKey) isRewarded = true
        }

        override fun onAdClosed(iMediationConfig: IMediationConfig, err: Any?) {
            // The flag is tested last, so only a rewarded close for this key uses up the single
            // run.
            if (isRewarded && iMediationConfig.adKey == adKey && !isCalledAction.getAndSet(true)) action(mediationMgr)
        }
    }, lifecycleOwner)
}

fun runOnAdImpressed(lifecycleOwner: LifecycleOwner, adKey: String, action: IMediationMgr.() -> Unit) {
    val mediationMgr = createMediationMgr()
    val isCalledAction = AtomicBoolean(false)
    mediationMgr.addLifecycleListener(object : SimpleMediationMgrListener() {
        override fun onAdImpression(iMediationConfig: IMediationConfig, err: Any?) {
            if (iMediationConfig.adKey == adKey && !isCalledAction.getAndSet(true)) action(mediationMgr)
        }
    }, lifecycleOwner)
}

/**
 * Each value becomes its toString; for example, mapOf("n" to 3) becomes mapOf("n" to "3").
 */
fun Map<String, Any>.toStringMap(): Map<String, String> {
    val stringMap = mutableMapOf<String, String>()
    entries.forEach {
        stringMap[it.key] = it.value.toString()
    }
    return stringMap
}

/**
 * Caller entries are serialized before the common fields. date, time and timestamp come from
 * separate currentTimeMillis calls and may differ by a few milliseconds. The result has the single
 * key data, which holds the whole object as JSON text.
 */
fun Map<String, Any>.buildCommonParams(): Map<String, String> {
    val jsonBuilder = JSONObject()
    entries.forEach { (key, value) -> UtilsJson.JsonSerialization(jsonBuilder, key, value) }
    UtilsJson.JsonSerialization(jsonBuilder, "network", UtilsNetwork.getNetworkType(SolroVexFactory.getApplication()).toString())
    UtilsJson.JsonSerialization(jsonBuilder, "date" , UtilsTime.getDateStringYyyyMmDdHhMmSs(System.currentTimeMillis()))
    UtilsJson.JsonSerialization(jsonBuilder, "time" , System.currentTimeMillis())
    UtilsJson.JsonSerialization(jsonBuilder, "ab_test" , UtilsEnv.getABTestID() ?: "")
    UtilsJson.JsonSerialization(jsonBuilder, "extend" , UtilsEnv.getExtendInfo())
    UtilsJson.JsonSerialization(jsonBuilder, "app_version_code" , UtilsApp.getMyAppVersionCode(SolroVexFactory.getApplication()))
    UtilsJson.JsonSerialization(jsonBuilder, "basic" , UtilsEnv.getBasicInfo(SolroVexFactory.getApplication()).toString())
    UtilsJson.JsonSerialization(jsonBuilder, "abtest_index" , getLibMgr<ICMABTest>().getHitIndex())
    UtilsJson.JsonSerialization(jsonBuilder, "device_id", UtilsEnv.getPhoneID(SolroVexFactory.getApplication()))
    // A caller-supplied access_token is kept; the token from HttpResultUtils is added only when
    // none is present.
    if (!jsonBuilder.has("access_token")) {
        UtilsJson.JsonSerialization(jsonBuilder, "access_token", HttpResultUtils.getToken())
    }
    // request_id is the MD5 of the phone ID followed by the current milliseconds, so repeated
    // calls from one device differ.
    UtilsJson.JsonSerialization(jsonBuilder, "request_id", UtilsEncrypt.encryptByMD5(UtilsEnv.getPhoneID(SolroVexFactory.getApplication()) + System.currentTimeMillis()))
    UtilsJson.JsonSerialization(jsonBuilder, "timestamp", System.currentTimeMillis())
    return mutableMapOf("data" to jsonBuilder.toString())
}

/**
 * Parameters are built once before posting, so the logged para is exactly what was sent.
 */
fun requestDataAsync(url: String, para: Map<String, Any>, block: (result: ICMHttpResult) -> Unit) {
    val params = para.buildCommonParams()
    getLibMgr<ICMHttp>().requestToBufferByPostAsync(url, params, null, null , object : ICMHttpListener {
        override fun onRequestToBufferByPostAsyncComplete(bufferChars: String?, headers: MutableMap<String, String>?, objExtra: Any?, iCMHttpResult: ICMHttpResult) {
            UtilsLog.logI("requestData", "request:$url\n para:${params}")
            // When the response string is empty, the exception text is logged instead.
            val resultStr = if (HttpResultUtils.getResultString(iCMHttpResult).isNotEmpty()) HttpResultUtils.getResultString(iCMHttpResult) else iCMHttpResult.exception
            var data: BaseBean<out Any>? = null
            var code: Int? = null
            // A parse failure is swallowed and leaves data null; block is still called with the
            // raw result.
            try {
                data = if (HttpResultUtils.getResultString(iCMHttpResult).isNotEmpty()) {
                    Gson().fromJson(HttpResultUtils.getResultString(iCMHttpResult), BaseBeanTypeToken().type)
                } else {
                    null
                }
                code = data?.code
            } catch (_: Exception) {
            }
            code?.toInt()
            UtilsLog.logI("requestData", "response:$url " + "\n $resultStr ")
            UtilsLog.logJson(resultStr)
            block(iCMHttpResult)
        }
    })
}

/**
 * This blocks the caller until the POST returns. Reified T lets the anonymous TypeToken give Gson
 * the concrete type. It returns null when the response string is empty or parsing throws.
 */
inline fun <reified T : BaseBean<T>> requestDataSync(url: String, para: Map<String, Any>): T? {
    val map = para.buildCommonParams()
    UtilsLog.logI("requestData", "request:$url\n para:${map}")
    val result = getLibMgr<ICMHttp>().requestToBufferByPostSync(url, map, null)
    val resultStr = if (HttpResultUtils.getResultString(result).isNotEmpty()) HttpResultUtils.getResultString(result) else result.exception
    var data: T? = null
    var code: Int? = null
    UtilsLog.logI("requestData", "response:$url " + "\n $resultStr ")
    UtilsLog.logJson(resultStr)
    try {
        data = if (HttpResultUtils.getResultString(result).isNotEmpty()) Gson().fromJson(HttpResultUtils.getResultString(result), object : TypeToken<T>() {}.type) else null
        code = data?.code
    } catch (_: Exception) {
    }
    code?.toInt()
    return data
}

/**
 * para is sent as given, without buildCommonParams, and block gets the raw result with no logging
 * or parsing.
 */
fun requestPostAsync(url: String, para: Map<String, String>, block: (result: ICMHttpResult) -> Unit) {
    getLibMgr<ICMHttp>().requestToBufferByPostAsync(url, para, null, null , object :
        ICMHttpListener {
        //请求异步完成回调
        override fun onRequestToBufferByPostAsyncComplete(
            result: String?,
            bufferHeaders: Map<String, String>?,
            requestInfo: Any?,
            iCMHttpResult: ICMHttpResult
        ) {
            block(iCMHttpResult)
        }
    })
}
