package app.common

import android.app.Activity
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bramerel.app.R

/**
 * Every load returns early for a destroyed activity, because starting an image request on it would
 * fail.
 */
object ImageLoader {

    fun clear() {
    }

    fun loadImage(imageView: ImageView, path: String) {
        val context = imageView.context
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        l.e.a.c.C(context)
            .m(path)
            .o()
            .j1(imageView)
    }

    fun loadUri(imageView: ImageView, uri: Uri) {
        val context = imageView.context
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        l.e.a.c.C(context)
            .c(uri)
            .j1(imageView)
    }

    fun loadWithMiddlePlaceholder(imageView: ImageView, url: String?) {
        loadWithPlaceholder(imageView, url, R.drawable.ic_placeholder_img_middle)
    }

    fun loadWithSmallPlaceholder(imageView: ImageView, url: String?) {
        loadWithPlaceholder(imageView, url, R.drawable.ic_placeholder_img_small)
    }

    /**
     * Null or empty urls are ignored and leave the view's current image untouched.
     */
    fun loadWithPlaceholder(imageView: ImageView, url: String?, @DrawableRes placeholderId: Int = 0) {
        if (url.isNullOrEmpty()) {
            return
        }
        val context = imageView.context
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        l.e.a.c.C(context)
            .m(url)
            .x0(placeholderId)
            .l()
            .t()
            .j1(imageView)
    }

    /**
     * Same early returns as loadWithPlaceholder for empty urls and destroyed activities.
     */
    fun loadWithoutPlaceholder(imageView: ImageView, url: String?, @DrawableRes placeholderId: Int = 0) {
        if (url.isNullOrEmpty()) {
            return
        }
        val context = imageView.context
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        l.e.a.c.C(context)
            .m(url)
            .x0(placeholderId)
            .t()
            .j1(imageView)
    }

    fun loadUrl(imageView: ImageView, uri: String) {
        val context = imageView.context
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        l.e.a.c.C(context)
            .m(uri)
            .j1(imageView)
    }
    fun loadRounded(imageView: ImageView, uri: Uri, cornerSizeDp:Int) {
        val context = imageView.context
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        // This result is discarded; only the options applied in the chain below affect the
        // request.
        l.e.a.s.g_2.T0(l.e.a.o.m.d.b0(cornerSizeDp))
        l.e.a.c.C(context)
            .c(uri)
            .K0(l.e.a.o.m.d.b0(cornerSizeDp))
            .j1(imageView)
    }
}
