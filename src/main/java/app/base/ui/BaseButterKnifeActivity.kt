/*
 * Base activity whose onCreate sets the content view from the subclass's getLayoutId, binds views
 * with ButterKnife and then calls init, in that order. The Unbinder is kept so that onDestroy can
 * release the bindings when shouldBindViews returns true. Helper methods start other activities
 * and can pass a "from" extra that getFrom reads back.
 */
package app.base.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import butterknife.ButterKnife
import butterknife.Unbinder
import cm.lib.tool.CMBaseActivity

abstract class BaseButterKnifeActivity @JvmOverloads constructor(layoutId: Int = 0) : CMBaseActivity(layoutId) {
    @JvmField
    var unbinder: Unbinder? = null
    open fun shouldBindViews(): Boolean {
        return true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        unbinder = ButterKnife.bind(this)
        // init runs after binding, so subclasses can use their bound views inside it.
        init()
    }
    abstract fun getLayoutId(): Int
    abstract fun init()
    open fun initEvents() {}
    override fun onDestroy() {
        if (shouldBindViews()) {
            unbinder?.unbind()
        }
        super.onDestroy()
    }

    open fun openActivity(clazz: Class<out Activity>?) {
        startActivity(Intent(this, clazz))
    }

    open fun openActivityWithFrom(clazz: Class<out Activity>?, from: String?) {
        val intent = Intent(this, clazz)
        intent.putExtra("from", from)
        startActivity(intent)
    }
    open fun getFrom(): String? {
        // Gives null, not an empty string, when the intent exists but has no "from" extra.
        return if (intent != null) intent.getStringExtra("from") else ""
    }

    /**
     * 设置状态栏颜色
     */
    open fun setStatusBarColor2(@ColorRes colorRes: Int) {
        window.statusBarColor = ContextCompat.getColor(this, colorRes)
    }
}
