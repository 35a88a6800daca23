/*
 * Helpers for server responses. A response counts as valid only when its code is 1 and it carries
 * data; otherwise its code is mapped to a message and shown as a toast. Raw results are decoded
 * from their byte buffer and parsed with Gson, and the login token is stored in and read from MMKV
 * under "token".
 */
package app.ad.log

import android.text.TextUtils
import cm.lib.core.`in`.ICMHttpResult
import cm.lib.utils.isNotEmpty
import cm.lib.utils.showToast
import cm.lib.utils.UtilsMMkv
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.model.base.bean.BaseBean
import java.text.DecimalFormat
import kotlin.math.pow

/**
 * Runs block only for a valid bean. For an invalid one it shows a toast only when toastMsg is
 * non-empty, and a null bean is looked up as code 0, which falls through to toastMsg.
 */
fun showToastOrRun(bean: BaseBean<*>?, toastMsg: String = "", block: () -> Unit) {
    if (isResultInvalid(bean)) {
        if (toastMsg.isNotEmpty()) {                    //显示默认错误信息
            getErrorMessage(bean?.code ?: 0, toastMsg).showToast()
        }
    } else {
        block.invoke()
    }

}

/**
 * Only null and empty strings count as empty; any other type never does, and a call with no
 * arguments returns false.
 */
fun isAnyEmpty(vararg obj: Any?): Boolean {
    for (o in obj) {
        val res = when (o) {
            is String -> TextUtils.isEmpty(o)
            null -> true
            else -> false
        }
        if (res)
            return true
    }
    return false
}

fun formatCount(count: Int): String {
    // Counts strictly above 10000 are shown in units of ten thousand with one decimal, so 12345
    // becomes "1.2", while 10000 itself stays "10000".
    return if (count > 10.0.pow(4.0)) {
        DecimalFormat("#.0").format(1.0 * count / 10.0.pow(4.0)) + ""
    } else {
        count.toString()
    }
}

/**
 * Being reified lets the TypeToken keep the full generic type of M; an empty body or any parse
 * failure returns null instead of throwing.
 */
inline fun <reified M> ICMHttpResult.parseResult(): M? {
    return try {
        val json = getResultString()
        if (json.isEmpty()) {
            return null
        }
        Gson().fromJson<M>(json, object : TypeToken<M>() {}.type)
    } catch (ex: Exception) {
        null
    }
}

fun ICMHttpResult.getResultString() = if (buffer == null) {
    ""
} else {
    // The byte array is decoded with Kotlin's default UTF-8 charset.
    String(buffer!!)
}

fun isResultInvalid(bean: BaseBean<*>?) =
    (bean == null || bean.code != 1 || bean.data == null)

val token: String
    get() = UtilsMMkv.getString("token")

fun saveToken(token: String?) {
    // Null or empty tokens are ignored, so the previously stored token stays in place.
    if (isAnyEmpty(token)) {
        return
    }
    UtilsMMkv.putString("token", token!!)
}

/**
 * Codes not listed fall back to defaultToastMsg.
 */
fun getErrorMessage(code: Int, defaultToastMsg: String): String =
    when (code) {
        -1 -> ""
        1000 -> ""
        1001 -> ""
        1002 -> "参数解码后转成json格式失败"
        1022 -> "access_token错误"
        3100->""
        3200->""
        3201->""
        3202->"超过每日提现次数"
        3203->"已存在新用户提现"
        3204->"新人提现未过限制时间"
        3205->"提现金币余额不足"
        3300->"非法的充电收益"
        3401 -> "签到未过限制时间"
        3402 -> "超过每日签到次数"
        3501->""
        3502->"新人红包只可以领取一次"
        3503->"未查询到签到记录"
        3504->"签到红包已领取"
        3505->"领取的气泡不存在"
        3506->""
        3507->"翻倍奖励来源记录不存在"
        3508->"本次奖励翻倍已领取"
        3509->"领取的抽奖红包不存在"
        3510->"抽奖次数不足"
        3511->""

        3520 -> ""
        3601 -> "今日抽奖次数已用完"
        3602 -> ""
        else -> defaultToastMsg
    }

/**
 * The helpers above under the object name their callers use.
 */
object HttpResultUtils {
    fun getResultString(result: ICMHttpResult) = result.getResultString()

    fun saveToken(token: String?) = app.ad.log.saveToken(token)

    fun getToken() = app.ad.log.token
}
