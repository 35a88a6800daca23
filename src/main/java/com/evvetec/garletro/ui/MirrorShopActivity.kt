/*
 * Feeds the generic shop screen with mirror frames from the shared MirrorSelector and writes the
 * user's choice back to it, which MirrorActivity reads again when this screen returns. Each item
 * change is also logged with its seat_id.
 */
package com.evvetec.garletro.ui

import app.magnify.factory.create
import app.magnify.factory.mirror.MirrorSelector
import app.model2.ShopItem
import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import org.json.JSONObject

class MirrorShopActivity : ShopActivity() {
    private val service = create<MirrorSelector>()

    override fun getShopItems(): Array<ShopItem> {
        return service.getItems().toTypedArray()
    }

    override fun getCurrentItem(): ShopItem {
        return service.getSelectedItem()
    }

    override fun onItemSelected(item: ShopItem) {
        // Storing the choice in the selector is what lets MirrorActivity show the new frame when
        // this screen returns.
        service.setSelectedItem(item)
    }

    override fun onItemChanged(item: ShopItem, seat_id: Int) {
        super.onItemChanged(item, seat_id)
        // Logs the seat position after the base class has handled the change.
        UtilsLog.log("mirrorshop", "goods_click", JSONObject().apply {
            UtilsJson.JsonSerialization(this, "seat_id", seat_id)
        })
    }

    override fun getShopTitle(): String {
        return "镜子小卖部"
    }

}
