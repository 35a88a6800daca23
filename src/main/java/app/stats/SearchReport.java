/*
 * Logs search-page events under the "search" tag through the AdEventLogger base. Only the word
 * click carries data, the seat_id passed in; the rest log bare event names via logWithDefault.
 */
package app.stats;

import cm.lib.utils.UtilsJson;

import app.ad.log.AdEventLogger;

import org.json.JSONObject;

public final class SearchReport extends AdEventLogger
{
    @org.jetbrains.annotations.NotNull
    public static final SearchReport INSTANCE = new SearchReport();

    public final void reportShow() {
        this.logWithDefault("show");
    }

    public final void reportSearchClick() {
        this.logWithDefault("search_click");
    }

    public final void reportRakingClick() {
        this.logWithDefault("raking_click");
    }

    /**
     * seatId is logged as given, with no range check.
     */
    public final void reportWordClick(final int seatId) {
        final JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "seat_id", seatId);
        this.log("word_click", jsonObject);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public String getTag() {
        return "search";
    }
}
