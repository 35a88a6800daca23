/*
 * Callbacks for the config load and the config request, each with whether a config was obtained.
 */
package cm.logic.core.config.in;

public interface IConfigMgrListener {
    void onLoadConfigAsyncComplete(boolean success);

    void onRequestConfigAsyncComplete(boolean success);
}
