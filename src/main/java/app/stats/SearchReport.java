package app.stats;

import cm.lib.utils.UtilsJson;

import app.ad.log.AdEventLogger;

import org.json.JSONObject;

/**
 * Events here are logged under tag "search".
 */
public final class SearchReport extends AdEventLogger
{
    @u.c.a.d
    public static final SearchReport INSTANCE = new SearchReport();

    public final void reportShow() {
        AdEventLogger.logWithDefault$default(this, "show", null, 2, null);
    }

    public final void reportSearchClick() {
        AdEventLogger.logWithDefault$default(this, "search_click", null, 2, null);
    }

    public final void reportRakingClick() {
        // The event name is "raking_click" as written; any consumer must match this spelling.
        AdEventLogger.logWithDefault$default(this, "raking_click", null, 2, null);
    }

    /**
     * seatId is sent unchanged as "seat_id".
     */
    public final void reportWordClick(final int seatId) {
        final JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "seat_id", seatId);
        this.log("word_click", jsonObject);
    }

    @Override
    @u.c.a.d
    public String getTag() {
        return "search";
    }
}
