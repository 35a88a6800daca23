/*
 * Hosts the hot-list screen: start launches it with a plain intent, the layout comes from
 * ActivityHotListBinding, and init makes the transparent status bar call only after the base setup
 * has run.
 */
package com.alvaza.cmmagnify.search

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.model.base.base.BaseActivity
import lib.app.core.databinding.ActivityHotListBinding
import app.util2.CommonUtils

class HotListActivity : BaseActivity<ActivityHotListBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HotListActivity::class.java))
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityHotListBinding {
        return ActivityHotListBinding.inflate(inflater)
    }

    override fun init() {
        super.init()
        CommonUtils.setTransparentStatusBar(this)
    }
}
