/*
 * Stand-in for the Pangle (TT) ad SDK's app-download control (see TTNativeAd).
 */
package com.bytedance.sdk.openadsdk;

public interface DownloadStatusController {
    void changeDownloadStatus();

    void cancelDownload();
}
