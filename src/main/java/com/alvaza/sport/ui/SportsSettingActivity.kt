/*
 * Edits the sports settings through SportSettingVM, which is bound into the layout and loaded when
 * the view is set up. Saving returns the saved setting as the "data" extra with RESULT_OK, which
 * SportsFragment reads. The back icon closes without setting a result.
 */
package com.alvaza.sport.ui

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.alvaza.sport.core.SportSettingVM
import app.common.StatusBarUtils
import app.sport.record.BaseDataBindingActivity
import app.sport.binding.layout.SportsSettingBinding

class SportsSettingActivity :
    BaseDataBindingActivity<SportsSettingBinding>() {

    val viewModel: SportSettingVM by viewModels()


    override fun initView() {
        StatusBarUtils.initStatusBar(this)
        // The view model is bound before loadSettings so the layout shows the loaded values.
        dataBinding.viewModel = viewModel
        viewModel.loadSettings()
        initListener()
    }

    private fun initListener() {
        dataBinding.icon8.setOnClickListener { finish() }
        dataBinding.actionButton.setOnClickListener {
            viewModel.saveSetting {
                val data = Intent()
                data.putExtra("data", it)
                // The result is set only inside the save callback, so it always carries the
                // setting that was actually saved.
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }


    override fun inflateBinding(inflater: LayoutInflater): SportsSettingBinding =
        SportsSettingBinding.inflate(inflater)
}
