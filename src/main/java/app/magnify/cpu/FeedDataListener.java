/*
 * Observer of the paged feed: it gets first-page and next-page item lists, dislike clicks with
 * their int and string, and load failures.
 */
package app.magnify.cpu;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import java.util.List;

public interface FeedDataListener {
    void error();

    void onDislike(int i, String str);

    void onFirstPageLoaded(List<IBasicCPUData> list);

    void onNextPageLoaded(List<IBasicCPUData> list);
}
