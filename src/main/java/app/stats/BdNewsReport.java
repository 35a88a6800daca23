/*
 * Reports news-feed events through the AdEventLogger base under the "bdnews" tag. Each method
 * either logs a bare event name or fills a JSONObject with a channel id, counts or read time and
 * logs it with the event name. The only state is the single INSTANCE.
 */
package app.stats;

import cm.lib.utils.UtilsJson;

import app.ad.log.AdEventLogger;

import kotlin.jvm.JvmStatic;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class BdNewsReport extends AdEventLogger
{
    @org.jetbrains.annotations.NotNull
    public static final BdNewsReport INSTANCE = new BdNewsReport();

    @JvmStatic
    public static final void reportFinish(int channelId, long readTime) {
        final JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "channel_id", channelId);
        UtilsJson.JsonSerialization(jsonObject, "readtime", readTime);
        BdNewsReport.INSTANCE.log("finish", jsonObject);
    }

    public final void reportSearchClick() {
        // The one-argument form logs the event without extra data.
        this.logWithDefault("search_click");
    }

    public final void reportFontClick() {
        this.logWithDefault("font_click");
    }

    public final void reportWeatherClick() {
        this.logWithDefault("weather_click");
    }

    public final void reportSlide() {
        this.logWithDefault("slide");
    }

    /**
     * Shares the "slide" event name with reportSlide; only this form carries num and channel_id.
     */
    public final void reportSlideNum(final int num, final int channelId) {
        final JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "num", num);
        UtilsJson.JsonSerialization(jsonObject, "channel_id", channelId);
        this.log("slide", jsonObject);
    }

    public final void reportShow(@org.jetbrains.annotations.Nullable final String type) {
        // Without a type the event is logged with no extra data.
        hasType: {
            if (type != null) {
                if (!StringsKt.isBlank((CharSequence)type)) {
                    break hasType;
                }
            }
            this.logWithDefault("show");
            return;
        }
        final JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "type", type);
        this.log("show", jsonObject);
    }

    public final void reportChannelClick(int channelId) {
        final JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "channel_id", channelId);
        this.log("channel_click", jsonObject);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public String getTag() {
        return "bdnews";
    }
}
