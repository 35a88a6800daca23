package com.alvaza.cmmagnify.main.setting

import android.view.LayoutInflater
import app.binding.SuggestBinding
import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import cm.lib.utils.showToast
import com.alvaza.cmmagnify.R
import com.model.base.base.BaseActivity
import org.json.JSONObject

/**
 * Feedback ("Mine" page): the problem's description, required, and a contact; a submitted one goes to
 * the app's event log.
 */
class SuggestActivity : BaseActivity<SuggestBinding>() {

    override fun inflateBinding(layoutInflater: LayoutInflater) = SuggestBinding.inflate(layoutInflater)

    override fun init() {
        viewBinding.btnSubmit.setOnClickListener {
            val describe = viewBinding.edtDescribe.text.toString().trim()
            if (describe.isEmpty()) {
                R.string.suggest_describe_needed.showToast()
                return@setOnClickListener
            }
            val json = JSONObject()
            UtilsJson.JsonSerialization(json, "describe", describe)
            UtilsJson.JsonSerialization(json, "connect", viewBinding.edtConnect.text.toString().trim())
            UtilsLog.log("suggest", "submit", json)
            R.string.suggest_thanks.showToast()
            finish()
        }
    }
}
