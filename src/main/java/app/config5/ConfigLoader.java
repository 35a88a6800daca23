package app.config5;

import cm.logic.CMLogicFactory;
import cm.logic.core.config.in.IConfigMgr;
import cm.logic.core.config.in.IConfigMgrListener;

/**
 * Requests remote configuration and notifies a callback when the request completes.
 */
public class ConfigLoader {
    /**
     * Lazily created without synchronization, so concurrent first calls may build separate
     * instances.
     */
    public static ConfigLoader instance;

    /**
     * Returns the shared instance.
     */
    public static ConfigLoader getInstance() {
        if (instance == null) {
            instance = new ConfigLoader();
        }
        return instance;
    }

    /**
     * Requests the remote configuration if it has not been loaded yet.
     *
     * <p>If the configuration is already loaded nothing happens. Otherwise a one-shot listener is
     * registered, fresh config is requested and the callback is notified when the request
     * completes.</p>
     */
    public void ensureConfigLoaded(final Callback callback) {
        final IConfigMgr configMgr = CMLogicFactory.getInstance().createInstance(IConfigMgr.class);
        // Already loaded: the callback is never invoked, so callers must not rely on it firing.
        if (configMgr.isConfigLoaded()) {
            return;
        }

        // The listener removes itself after the first completed request.
        IConfigMgrListener listener = new IConfigMgrListener() {
            @Override
            public void onLoadConfigAsyncComplete(boolean success) {
            }

            @Override
            public void onRequestConfigAsyncComplete(boolean success) {
                // Removed before the callback so a later request completion cannot call it again.
                configMgr.removeListener(this);
                if (callback != null) {
                    // Called whether or not the request succeeded; success is not passed on.
                    callback.onConfigReady();
                }
            }
        };

        configMgr.addListener(listener);
        // Each call while config is unloaded adds another listener and request.
        configMgr.requestConfigAsync(true);
    }

    /**
     * Callback fired when the configuration request has completed.
     */
    public interface Callback {
        void onConfigReady();
    }
}
