/*
 * Starts Glide image loads into an ImageView. Every loader first reads the view's context and
 * returns without loading when that context is an Activity that is already destroyed, because
 * Glide refuses to start a load for a destroyed activity. The variants differ only in what they
 * load (path, Uri or url) and in the transform they apply: a circle crop, a center crop with a
 * placeholder, rounded corners, or none.
 */
package app.common

import android.app.Activity
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bramerel.app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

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
        Glide.with(context)
            .load(path)
            .circleCrop()
            .into(imageView)
    }

    fun loadUri(imageView: ImageView, uri: Uri) {
        val context = imageView.context
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        Glide.with(context)
            .load(uri)
            .into(imageView)
    }

    fun loadWithMiddlePlaceholder(imageView: ImageView, url: String?) {
        loadWithPlaceholder(imageView, url, R.drawable.ic_placeholder_img_middle)
    }

    fun loadWithSmallPlaceholder(imageView: ImageView, url: String?) {
        loadWithPlaceholder(imageView, url, R.drawable.ic_placeholder_img_small)
    }

    /**
     * A null or empty url returns before any Glide call, so the view keeps whatever image it
     * already showed. dontAnimate turns off Glide's default fade when the image arrives.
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
        Glide.with(context)
            .load(url)
            .placeholder(placeholderId)
            .centerCrop()
            .dontAnimate()
            .into(imageView)
    }

    /**
     * Same as loadWithPlaceholder but without centerCrop, so the image uses the ImageView's own
     * scale type.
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
        Glide.with(context)
            .load(url)
            .placeholder(placeholderId)
            .dontAnimate()
            .into(imageView)
    }

    fun loadUrl(imageView: ImageView, uri: String) {
        val context = imageView.context
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        Glide.with(context)
            .load(uri)
            .into(imageView)
    }
    /**
     * The image gets a RoundedCorners transform whose radius is the cornerSizeDp value passed in,
     * unchanged.
     */
    fun loadRounded(imageView: ImageView, uri: Uri, cornerSizeDp:Int) {
        val context = imageView.context
        if (context is Activity) {
            if (context.isDestroyed) {
                return
            }
        }
        RequestOptions.bitmapTransform(RoundedCorners(cornerSizeDp))
        Glide.with(context)
            .load(uri)
            .transform(RoundedCorners(cornerSizeDp))
            .into(imageView)
    }
}
