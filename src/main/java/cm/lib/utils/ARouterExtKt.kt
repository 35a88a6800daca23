package cm.lib.utils

import android.net.Uri
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.Postcard
import l.c.a.a.c.a

/**
 * Builds the route for the path, lets the block add extras, then navigates; the result is
 * discarded.
 */
fun navigationActivity(path: String, block: Postcard.() -> Unit = {}) {
    a.j().d(path).apply {
        block(this)
    }.navigation()
}

/**
 * Returns null when the route does not resolve to a Fragment, since the cast is a safe cast.
 */
fun navigationFragment(path: String, block: Postcard.() -> Unit = {}): Fragment? {
    return a.j().d(path).apply {
        block(this)
    }.navigation() as? Fragment
}

fun navigationActivity(path: Uri, block: Postcard.() -> Unit = {}) {
    a.j().c(path).apply {
        block(this)
    }.navigation()
}
