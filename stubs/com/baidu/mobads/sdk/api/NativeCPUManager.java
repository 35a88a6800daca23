/*
 * Stand-in for the Baidu Mobads SDK's content ("CPU") feed loader, which can't be had: a request
 * for a page of a channel answers, on the main thread, with that page of the items CpuContent
 * ships for it (an empty page past the end); a request in the search scene gets the items that
 * hold its keywords instead.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NativeCPUManager {

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String msg, int code);

        void onDisLikeAdClick(int position, String reason);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }

    static final int ERROR_BAD_PAGE = 1005;

    private final Context context;
    private final CPUAdListener listener;
    private CPUAdRequest request = new CPUAdRequest.Builder().build();
    private int pageSize = 10;

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
        this.request = request;
    }

    /**
     * The timeout is ignored in this stub, unlike the SDK, which applies it to its content
     * requests.
     */
    public void setRequestTimeoutMillis(int millis) {
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void loadAd(int page, int channelId, boolean showAd) {
        CPUAdRequest asked = request;
        int size = pageSize;
        BaiduAds.post(() -> {
            if (page < 1) {
                listener.onAdError("bad page " + page, ERROR_BAD_PAGE);
                return;
            }
            String keyWords = asked.listScene == CPUAdRequest.SCENE_SEARCH ? asked.keyWords : null;
            List<String[]> found = CpuContent.find(channelId, keyWords);
            List<IBasicCPUData> items = new ArrayList<>();
            for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
                items.add(new CpuItem(context, found.get(i), asked.lpFontSize, listener));
            }
            listener.onAdLoaded(items);
        });
    }
}
