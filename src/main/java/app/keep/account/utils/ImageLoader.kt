package app.keep.account.utils

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Pictures of food items: res names a drawable of the app, else it is a file or address (a food
 * item the user added).
 */
object ImageLoader {

    fun load(imageView: ImageView, view: View, res: String) {
        val id = view.resources.getIdentifier(res, "drawable", AppUtils.getPackageName(view.context))
        if (id != 0) {
            imageView.setImageResource(id)
        } else if (res.isNotEmpty()) {
            Glide.with(view).load(res).into(imageView)
        }
    }
}
