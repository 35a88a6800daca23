/*
 * Uses the same selection scheme as the mirror catalogue, but for three magnifier styles. getItems
 * refills shopItems in place with indices 0 to 2, and the chosen index is kept under its own MMKV
 * key, so the two catalogues hold separate selections.
 */
package app.magnify.factory.shop

import android.graphics.Color
import app.model2.ShopItem
import cm.lib.core.im.CMObserver
import cm.lib.utils.UtilsMMkv
import com.evvetec.cmenlarger.R

class MagnifyShopObserver : CMObserver<ShopViewObserver>(), ShopSelector {

    private val shopItems: ArrayList<ShopItem> = arrayListOf()

    override fun getSelectedItem(): ShopItem {
        getItems()
        // getItems runs first so the list is filled; a missing value selects item 0.
        return shopItems[UtilsMMkv.getInt("magnify_shop_selected", 0)]
    }

    override fun setSelectedItem(shopItem: ShopItem) {
        UtilsMMkv.putInt("magnify_shop_selected", shopItem.index)
    }

    override fun getItems(): List<ShopItem> {
        shopItems.also {
            val items = arrayListOf<ShopItem>()
            items.add(ShopItem(0, R.drawable.magnify_01, Color.parseColor("#D5ECFF")))
            items.add(ShopItem(1, R.drawable.magnify_02, Color.parseColor("#F5F5F5")))
            items.add(ShopItem(2, R.drawable.magnify_03, Color.parseColor("#F5F5F5")))

            it.clear()
            it.addAll(items)
            return it
        }
    }
}
