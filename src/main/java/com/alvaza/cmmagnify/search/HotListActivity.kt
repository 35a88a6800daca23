package com.alvaza.cmmagnify.search

import android.view.LayoutInflater
import com.model.base.base.BaseActivity
import lib.app.core.databinding.ActivityHotListBinding
import app.ad.log.StatusBarUtils

/**
 * Screen host whose layout comes from ActivityHotListBinding; status bar styling is applied after
 * the base init runs.
 */
class HotListActivity : BaseActivity<ActivityHotListBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): ActivityHotListBinding {
        return ActivityHotListBinding.inflate(inflater)
    }

    override fun init() {
        super.init()
        StatusBarUtils.setupStatusBar(this)
    }
}
