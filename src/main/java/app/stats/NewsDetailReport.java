/*
 * Logs news detail-page events under the "bdnews_detail" tag. Every method is static and logs
 * through INSTANCE, each building a JSONObject with channel_id, plus readtime for the finish
 * event.
 */
package app.stats;

import cm.lib.utils.UtilsJson;

import app.ad.log.AdEventLogger;

import kotlin.jvm.JvmStatic;

import org.json.JSONObject;

public final class NewsDetailReport extends AdEventLogger
{
    @org.jetbrains.annotations.NotNull
    public static final NewsDetailReport INSTANCE = new NewsDetailReport();

    @JvmStatic
    public static final void reportMainDetail(int channelId) {
        final JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "channel_id", channelId);
        NewsDetailReport.INSTANCE.log("main_detail", jsonObject);
    }

    @JvmStatic
    public static final void reportFinish(int channelId, final long readTime) {
        final JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "channel_id", channelId);
        UtilsJson.JsonSerialization(jsonObject, "readtime", readTime);
        NewsDetailReport.INSTANCE.log("finish", jsonObject);
    }

    @JvmStatic
    public static final void reportShow(final int channelId) {
        final JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "channel_id", channelId);
        NewsDetailReport.INSTANCE.log("show", jsonObject);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public String getTag() {
        return "bdnews_detail";
    }
}
