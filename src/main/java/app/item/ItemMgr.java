/*
 * Declares an item store keyed by an integer type and a nullable Long id, with add, check and
 * remove operations, observed through ItemNameCallback. It also shares a picture from a file path.
 */
package app.item;

import android.content.Context;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ItemMgr extends ICMMgr , ICMObserver<ItemNameCallback> {

     void sharePic(@Nullable String filePath, @NotNull Context context);

     boolean hasItem(int type,@Nullable Long itemId);

     void addItem(int type,@Nullable Long itemId);

     /**
      * Variant of addItem that also carries a boolean flag.
      */
     void addItemFlagged(int type,@Nullable Long itemId,boolean added);

     boolean removeItem(int type,@Nullable Long itemId);

}
