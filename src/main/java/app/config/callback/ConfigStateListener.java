/*
 * Callback contract for config loading progress and readiness.
 */
package app.config.callback;

public interface ConfigStateListener {
    void onLoadingChanged(boolean isLoading);

    void onConfigStateReady();
}
