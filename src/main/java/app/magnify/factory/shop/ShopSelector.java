/*
 * Contract for a shop option picker: returns all ShopItem options and gets or sets the current
 * one, with observers typed as ShopViewObserver.
 */
package app.magnify.factory.shop;

import cm.lib.core.in.ICMObj;
import cm.lib.core.in.ICMObserver;

import java.util.List;

import app.model2.ShopItem;
import org.jetbrains.annotations.NotNull;

public interface ShopSelector extends ICMObj, ICMObserver<ShopViewObserver> {
    /**
     * 所有选项
     */
    @NotNull
    List<ShopItem> getItems();


    /**
     * 设置 / 获取 当前选项
     */
    void setSelectedItem(@NotNull ShopItem item);
    @NotNull
    ShopItem getSelectedItem();

}
