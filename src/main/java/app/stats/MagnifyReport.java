/*
 * Logs magnifier "show" events through AdEventLogger under the "magnify" tag, attaching the type
 * only when one is given. INSTANCE is created once, in the static initializer.
 */
package app.stats;

import cm.lib.utils.UtilsJson;

import app.ad.log.AdEventLogger;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class MagnifyReport extends AdEventLogger
{
    @org.jetbrains.annotations.NotNull
    public static final MagnifyReport INSTANCE;

    static {
        INSTANCE = new MagnifyReport();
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

    @Override
    @org.jetbrains.annotations.NotNull
    public String getTag() {
        return "magnify";
    }
}
