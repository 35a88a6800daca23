/*
 * Turns the feedback form into one logged event: submit trims both fields, stops with a toast when
 * the description is empty, and otherwise logs the description and contact as JSON, thanks the
 * user and closes the screen.
 */
package com.alvaza.cmmagnify.main.setting

import android.view.LayoutInflater

import cm.lib.utils.UtilsLog
import cm.lib.utils.showToast

import com.alvaza.cmmagnify.R
import com.model.base.base.BaseActivity

import app.binding.SuggestBinding

import org.json.JSONObject

/**
 * Feedback: the description (required) and a contact go to the app's event log.
 */
class SuggestActivity : BaseActivity<SuggestBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): SuggestBinding {
        return SuggestBinding.inflate(inflater)
    }

    override fun init() {
        viewBinding.btnSubmit.setOnClickListener {
            val describe = viewBinding.edtDescribe.text.toString().trim()
            // Checked after trimming, so a description of blanks alone counts as empty; the
            // contact is never checked and may be empty.
            if (describe.isEmpty()) {
                R.string.suggest_empty.showToast()
                return@setOnClickListener
            }
            val json = JSONObject()
            json.put("describe", describe)
            json.put("connect", viewBinding.edtConnect.text.toString().trim())
            UtilsLog.log("suggest", "submit", json)
            R.string.suggest_thanks.showToast()
            finish()
        }
    }
}
