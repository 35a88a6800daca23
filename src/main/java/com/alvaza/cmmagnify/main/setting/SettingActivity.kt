/*
 * Hosts the settings screen: after the base onCreate, the fragment resolved from the
 * /mine/MineFragment route is placed into fl_container, and nothing is added if the lookup returns
 * null.
 */
package com.alvaza.cmmagnify.main.setting

import android.os.Bundle
import android.view.LayoutInflater

import cm.lib.utils.navigationFragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.alvaza.cmmagnify.R
import com.model.base.base.BaseActivity

import app.binding.ActivitySettingBinding

@Route(path = "/app/SettingActivity")
class SettingActivity : BaseActivity<ActivitySettingBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigationFragment("/mine/MineFragment")?.also {
            // commitAllowingStateLoss lets the commit run even after state is saved, at the cost
            // of this change possibly being lost on restore.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, it)
                .commitAllowingStateLoss()
        }
    }
}
