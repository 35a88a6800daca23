/*
 * Observer callback: NotifyServiceImpl calls error on a failed load and onLoaded after it stores a
 * non-empty batch.
 */
package app.magnify.core.feed;

public interface CpuFeedListener {
    void error();
    void onLoaded();
}
