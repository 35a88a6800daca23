/*
 * Lazily builds one BoxStore per process from the MyObjectBox builder with the application
 * context, then returns that same instance on every later call.
 */
package app.health.core.manager;

import com.draratia.app.core.AppHolder;
import com.draratia.app.core.MyObjectBox;

import io.objectbox.BoxStore;

/**
 * The health module's ObjectBox store (health entries, sleep records), opened on first use in the
 * application's files.
 */
public final class DatabaseHolder {
    private static BoxStore sBoxStore;

    private DatabaseHolder() {
    }

    /**
     * Synchronized, so concurrent first calls build only one store; nothing here ever closes it.
     */
    public static synchronized BoxStore getBoxStore() {
        if (sBoxStore == null) {
            sBoxStore = MyObjectBox.builder().androidContext(AppHolder.getApplication()).build();
        }
        return sBoxStore;
    }
}
