/*
 * Callback with a success flag in onResult and a separate, argument-less onDone.
 */
package app.filter;

public interface FilterCallback {
    void onResult(boolean success);

    void onDone();
}
