/*
 * Wraps ARouter navigation: each function builds a Postcard for a path string or Uri, lets the
 * caller configure it through the block, then navigates.
 */
package cm.lib.utils

import android.net.Uri
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

fun navigationActivity(path: String, block: Postcard.() -> Unit = {}) {
    ARouter.getInstance().build(path).apply {
        block(this)
    }.navigation()
}

/**
 * Returns null when the navigation result is not a Fragment instance.
 */
fun navigationFragment(path: String, block: Postcard.() -> Unit = {}): Fragment? {
    return ARouter.getInstance().build(path).apply {
        block(this)
    }.navigation() as? Fragment
}

fun navigationActivity(path: Uri, block: Postcard.() -> Unit = {}) {
    ARouter.getInstance().build(path).apply {
        block(this)
    }.navigation()
}
