/*
 * Callback that receives a file name, which may be null, once it is ready.
 */
package app.item;

import org.jetbrains.annotations.Nullable;

public interface ItemNameCallback {
    void onNameReady(@Nullable String fileName);
}
