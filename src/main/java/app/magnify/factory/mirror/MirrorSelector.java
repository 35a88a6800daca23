/*
 * Contract for the magnifier colour picker: lists the available ShopItem choices and reads or sets
 * the current one, with observers typed as ShopPresenterObserver.
 */
package app.magnify.factory.mirror;

import cm.lib.core.in.ICMObj;
import cm.lib.core.in.ICMObserver;

import java.util.List;

import app.model2.ShopItem;
import org.jetbrains.annotations.NotNull;

public interface MirrorSelector extends ICMObj, ICMObserver<ShopPresenterObserver> {
    /**
     * 放大镜颜色list
     */
    @NotNull
    List<ShopItem> getItems();


    /**
     * 设置当前放大镜颜色
     */
    void setSelectedItem(@NotNull ShopItem item);
    @NotNull
    ShopItem getSelectedItem();

}
