/*
 * Customises the shared shop screen with a fixed title and a ShopSelector taken from the app
 * factory. That selector supplies the items and remembers the selected one. Selection and
 * current-item queries are forwarded to goodsModel. An item change also logs its position under
 * "seat_id".
 */
package com.evvetec.garletro.ui

import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import app.magnify.factory.AppFactory as MyFactory
import app.magnify.factory.shop.ShopSelector
import app.model2.ShopItem
import org.json.JSONObject

class MagnifyShopActivity : ShopActivity() {

    override fun getShopTitle(): String {
        return "放大镜小卖部"
    }

    override fun onItemSelected(item: ShopItem) {
        goodsModel.setSelectedItem(item)
    }

    override fun getCurrentItem(): ShopItem {
        return goodsModel.getSelectedItem()
    }

    override fun getShopItems(): Array<ShopItem> {
        return goodsModel.getItems().toTypedArray()
    }

    /**
     * Created with the activity object; every item list, selection and current-item lookup uses
     * this one instance.
     */
    val goodsModel = MyFactory.getInstance().createInstance(ShopSelector::class.java)

    override fun onItemChanged(currentItem: ShopItem, position: Int) {
        super.onItemChanged(currentItem, position)
        // Logs the changed item's position after the base class has handled the change.
        UtilsLog.log("magnifyshop", "goods_click", JSONObject().also {
            UtilsJson.JsonSerialization(it, "seat_id", position)
        })
    }
}
