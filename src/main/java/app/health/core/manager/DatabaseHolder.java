package app.health.core.manager;

import com.draratia.app.core.AppHolder;
import com.draratia.app.core.MyObjectBox;

import io.objectbox.BoxStore;

/**
 * The health module's ObjectBox store (health entries, sleep records), opened on first use in the
 * application's files. ObjectBox's native library is served for x86-64 only: elsewhere the store
 * can't open and this answers null.
 */
public final class DatabaseHolder {
    private static BoxStore sBoxStore;

    private DatabaseHolder() {
    }

    public static synchronized BoxStore getBoxStore() {
        if (sBoxStore == null || sBoxStore.isClosed()) {
            try {
                sBoxStore = MyObjectBox.builder().androidContext(AppHolder.getApplication()).build();
            } catch (LinkageError | RuntimeException e) {
                return null;
            }
        }
        return sBoxStore;
    }
}
