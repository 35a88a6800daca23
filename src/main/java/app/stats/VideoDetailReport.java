/*
 * Logs one event for the video detail page, "show" with the channel_id, under the "video_detail"
 * tag, through the single INSTANCE of this AdEventLogger subclass.
 */
package app.stats;

import cm.lib.utils.UtilsJson;

import app.ad.log.AdEventLogger;

import org.json.JSONObject;

public final class VideoDetailReport extends AdEventLogger
{
    @org.jetbrains.annotations.NotNull
    public static final VideoDetailReport INSTANCE = new VideoDetailReport();

    public final void reportShow(final int channelId) {
        final JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "channel_id", channelId);
        this.log("show", jsonObject);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public String getTag() {
        return "video_detail";
    }
}
