/*
 * Supplies a fixed catalogue of six mirror items and remembers the user's pick as an index in MMKV
 * storage. getItems rebuilds the list on every call and refills the private mirrorItems field in
 * place. getSelectedItem calls it first so the field is filled before it is indexed. Each item's
 * index, stored on selection, equals its list position, 0 to 5.
 */
package app.magnify.factory.mirror

import android.graphics.Color
import app.model2.ShopItem
import cm.lib.core.im.CMObserver
import cm.lib.utils.UtilsMMkv
import com.evvetec.cmenlarger.R

class MirrorShopObserver : CMObserver<ShopPresenterObserver>(), MirrorSelector {

    private val mirrorItems: ArrayList<ShopItem> = arrayListOf()

    override fun getSelectedItem(): ShopItem {
        getItems()
        // With nothing stored this returns item 0; a stored index outside 0..5 makes the lookup
        // throw IndexOutOfBoundsException.
        return mirrorItems[UtilsMMkv.getInt("mirror_shop_selected", 0)]
    }

    override fun getItems(): List<ShopItem> {
        mirrorItems.also {
            val list = arrayListOf<ShopItem>()
            var item: ShopItem
            // Each item carries two drawables, the constructor icon and the drawableResId set in
            // apply; only the first item uses a different background colour.
            item = ShopItem(0, R.drawable.ic_jingzi1, Color.parseColor("#D5ECFF"))
                .apply {
                    drawableResId = R.drawable.ic_jingzixiaomaipu1
                }

            list.add(item)
            item = ShopItem(1, R.drawable.ic_jingzi2, Color.parseColor("#F5F5F5"))
                .apply {
                    drawableResId = R.drawable.ic_jingzixiaomaipu2
                }
            list.add(item)
            item = ShopItem(2, R.drawable.ic_jingzi3, Color.parseColor("#F5F5F5"))
                .apply {
                    drawableResId = R.drawable.ic_jingzixiaomaipu3
                }
            list.add(item)
            item = ShopItem(3, R.drawable.ic_jingzi4, Color.parseColor("#F5F5F5"))
                .apply {
                    drawableResId = R.drawable.ic_jingzixiaomaipu4
                }
            list.add(item)
            item = ShopItem(4, R.drawable.ic_jingzi5, Color.parseColor("#F5F5F5"))
                .apply {
                    drawableResId = R.drawable.ic_jingzixiaomaipu5
                }
            list.add(item)
            item = ShopItem(5, R.drawable.ic_jingzi6, Color.parseColor("#F5F5F5"))
                .apply {
                    drawableResId = R.drawable.ic_jingzixiaomaipu6
                }
            list.add(item)

            // Clearing first keeps the list at six entries however often getItems runs, instead of
            // growing by six per call.
            it.clear()
            it.addAll(list)
            return mirrorItems
        }
    }

    override fun setSelectedItem(mirrorItem: ShopItem) {
        // Only the index is persisted; getSelectedItem maps it back to a freshly built item.
        UtilsMMkv.putInt("mirror_shop_selected", mirrorItem.index)
    }
}
