package app.stats;

import cm.lib.utils.UtilsJson;

import app.ad.log.AdEventLogger;

import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * Events here are logged under tag "magnify".
 */
public final class MagnifyReport extends AdEventLogger
{
    @u.c.a.d
    public static final MagnifyReport INSTANCE;

    static {
        INSTANCE = new MagnifyReport();
    }

    public final void reportShow(@u.c.a.e_2 final String type) {
        // Without a type the event is logged with no extra data.
        hasType: {
            if (type != null) {
                // Blank text counts as no type, so "   " logs the plain "show" event.
                if (!StringsKt.isBlank((CharSequence)type)) {
                    break hasType;
                }
            }
            AdEventLogger.logWithDefault$default(this, "show", null, 2, null);
            return;
        }
        final JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "type", type);
        this.log("show", jsonObject);
    }

    @Override
    @u.c.a.d
    public String getTag() {
        return "magnify";
    }
}
