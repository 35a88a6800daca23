/*
 * Callback through which a channel's list of content items reaches its page, with a flag that asks
 * for loading before the page shows.
 */
package lib.weather.app.logic.callback;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import java.util.List;

/**
 * Receives the news (Baidu content) of a channel.
 */
public interface AdDataCallback {
    void onAdDataLoaded(int channel, List<IBasicCPUData> list);

    /**
     * True to have the channel's news loaded before the page shows.
     */
    boolean shouldPreload();
}
