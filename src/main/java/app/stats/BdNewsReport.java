package app.stats;

import cm.lib.utils.UtilsJson;

import app.ad.log.AdEventLogger;

import kotlin.jvm.JvmStatic;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * Events here go out under tag "bdnews"; "finish" and "channel_click" carry the channel id.
 */
public final class BdNewsReport extends AdEventLogger
{
    @u.c.a.d
    public static final BdNewsReport INSTANCE = new BdNewsReport();

    @JvmStatic
    public static final void reportFinish(int channelId, long readTime) {
        final JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "channel_id", channelId);
        UtilsJson.JsonSerialization(jsonObject, "readtime", readTime);
        BdNewsReport.INSTANCE.log("finish", jsonObject);
    }

    public final void reportSearchClick() {
        // The trailing 2 is the default-argument mask, so the extra-data parameter takes its
        // default and null is ignored.
        AdEventLogger.logWithDefault$default(this, "search_click", null, 2, null);
    }

    public final void reportFontClick() {
        AdEventLogger.logWithDefault$default(this, "font_click", null, 2, null);
    }

    public final void reportWeatherClick() {
        AdEventLogger.logWithDefault$default(this, "weather_click", null, 2, null);
    }

    public final void reportSlide() {
        AdEventLogger.logWithDefault$default(this, "slide", null, 2, null);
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

    public final void reportShow(@u.c.a.e_2 final String type) {
        // Without a type the event is logged with no extra data.
        hasType: {
            // A null, empty or whitespace-only type falls through to the plain event; only
            // non-blank text is sent as "type".
            if (type != null) {
                if (!StringsKt.isBlank((CharSequence)type)) {
                    break hasType;
                }
            }
            AdEventLogger.logWithDefault$default(this, "show", null, 2, null);
            return;
        }
        final JSONObject jsonObject = new JSONObject();
        // Reached only with a non-blank type, so the "type" field is never empty.
        UtilsJson.JsonSerialization(jsonObject, "type", type);
        this.log("show", jsonObject);
    }

    public final void reportChannelClick(int channelId) {
        final JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "channel_id", channelId);
        this.log("channel_click", jsonObject);
    }

    @Override
    @u.c.a.d
    public String getTag() {
        return "bdnews";
    }
}
