package app.item;

import android.content.Context;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import u.c.a.d;
import u.c.a.e_2;

/**
 * Manager for items keyed by an integer type together with an item id; item-name callbacks
 * register as observers.
 */
public interface ItemMgr extends ICMMgr , ICMObserver<ItemNameCallback> {

     void sharePic(@e_2 String filePath, @d Context context);

     boolean hasItem(int type,@e_2 Long itemId);

     void addItem(int type,@e_2 Long itemId);

     void addItemFlagged(int type,@e_2 Long itemId,boolean added);

     /**
      * Returns a boolean, so callers can tell whether anything was removed.
      */
     boolean removeItem(int type,@e_2 Long itemId);

}
