/*
 * Builds three pager items, one per index of the parallel drawableIds and modes arrays. Each item
 * gets an inflated view, and its image background, icon and mode all come from that index.
 */
package app.ui.edit

import android.app.Application
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.lifecycle.AndroidViewModel
import com.bramerel.app.R

class PhotoPageViewModel(application: Application) : AndroidViewModel(application) {
    private val drawableIds = arrayOf(
        R.drawable.ic_pingtubianji,
        R.drawable.ic_meihuabianji,
        R.drawable.ic_lvjingbianji
    )
    /**
     * Must keep the same length and order as drawableIds, since the loop indexes both.
     */
    val modes = arrayOf(2, 4, 0,)

    fun createPageItems(): List<PhotoPageItem> {
        val result = arrayListOf<PhotoPageItem>()
        for (i in 0..2) {
            val item = PhotoPageItem()
            // Inflating with no parent drops the root's layout params; the pager adds the view
            // later.
            val view = LayoutInflater.from(getApplication()).inflate(R.layout.photo_view_pager_item_layout, null)
            view.findViewById<ImageView>(R.id.iv_photo_item_image).setBackgroundResource(drawableIds[i])
            item.attachView(view)
            item.updateIcon(drawableIds[i])
            item.updateMode(modes[i])
            result.add(item)
        }
        return result
    }
}
