/*
 * Reports video-feed events through AdEventLogger under the "bdvideo" tag, with finish, slide and
 * channel-click payloads shaped like the news reporter's. The static methods log via INSTANCE and
 * the others log on the instance itself, so both reach the same logger.
 */
package app.stats;

import cm.lib.utils.UtilsJson;

import app.ad.log.AdEventLogger;

import kotlin.jvm.JvmStatic;

import org.json.JSONObject;

public final class BdVideoReport extends AdEventLogger
{
    @org.jetbrains.annotations.NotNull
    public static final BdVideoReport INSTANCE = new BdVideoReport();

    @JvmStatic
    public static final void reportFinish(int channelId, long readTime) {
        final JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "channel_id", channelId);
        UtilsJson.JsonSerialization(jsonObject, "readtime", readTime);
        BdVideoReport.INSTANCE.log("finish", jsonObject);
    }

    public final void reportSlide() {
        this.logWithDefault("slide");
    }

    /**
     * Logs under "slide" like reportSlide, but with num and channel_id attached.
     */
    public final void reportSlideNum(final int num, final int channelId) {
        final JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "num", num);
        UtilsJson.JsonSerialization(jsonObject, "channel_id", channelId);
        this.log("slide", jsonObject);
    }

    public final void reportShow() {
        this.logWithDefault("show");
    }

    @JvmStatic
    public static final void reportChannelClick(int channelId) {
        final JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "channel_id", channelId);
        BdVideoReport.INSTANCE.log("channel_click", jsonObject);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public String getTag() {
        return "bdvideo";
    }
}
