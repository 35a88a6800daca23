/*
 * Observable object contract for FeedDataListener. It is started with an int and a string, then
 * driven by font, keyword, paging, refresh, reload and retry calls.
 */
package app.magnify.cpu;

import cm.lib.core.in.ICMObj;
import cm.lib.core.in.ICMObserver;

public interface ConfigService extends ICMObj, ICMObserver<FeedDataListener> {
    void applyFontSize();

    void onKeywordChange(String keyword);

    void onKeywordSearch(String keyword);

    void onNextPage();

    void onPageRefresh();

    void onReload();

    void onRefresh();

    void onRetry();

    void start(int adType, String str);
}
