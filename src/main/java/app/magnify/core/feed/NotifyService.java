/*
 * Manager and observer host for CpuFeedListener. It exposes the loaded feed items and their hot
 * words, and lets callers reload or fetch the next page.
 */
package app.magnify.core.feed;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import java.util.List;

public interface NotifyService extends ICMMgr, ICMObserver<CpuFeedListener> {
    List<IBasicCPUData> getAds();

    String getRandomHotWord();

    void init();

    List<String> getHotWords(int num);

    void loadNextPage();

    void reload();
}
