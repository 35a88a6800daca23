package app.item;

import u.c.a.e_2;

/**
 * Callback that receives a file name once it is ready.
 */
public interface ItemNameCallback {
    void onNameReady(@e_2 String fileName);
}
