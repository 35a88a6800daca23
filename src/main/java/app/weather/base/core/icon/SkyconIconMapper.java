/*
 * Maps the sky codes in a weather answer to a description, a kind and day and night icons.
 * fromSkycon matches a code against the constant names exactly, so a code must be spelled like a
 * constant, e.g. "LIGHT_RAIN". Any other code gives null, and callers fall back on their own, such
 * as on DEFAULT. Day and night variants of one sky share text, kind and both icons, so only the
 * flag passed to getIcon picks the picture.
 */
package app.weather.base.core.icon;

import com.weather.app.R;

/**
 * The sky of a weather answer, by its skycon code: its name in words, its kind (clear, cloudy,
 * haze, rain, snow, dust, wind) and its icon by day and by night.
 */
public enum SkyconIconMapper {
    /**
     * CLEAR_DAY and CLEAR_NIGHT hold identical data; the name decides only which code matches, not
     * the icon.
     */
    CLEAR_DAY("晴", "clear", R.drawable.ic_skycon_clear_day, R.drawable.ic_skycon_clear_night),
    CLEAR_NIGHT("晴", "clear", R.drawable.ic_skycon_clear_day, R.drawable.ic_skycon_clear_night),
    PARTLY_CLOUDY_DAY("多云", "cloudy", R.drawable.ic_skycon_partly_cloudy_day, R.drawable.ic_skycon_partly_cloudy_night),
    PARTLY_CLOUDY_NIGHT("多云", "cloudy", R.drawable.ic_skycon_partly_cloudy_day, R.drawable.ic_skycon_partly_cloudy_night),
    /**
     * From CLOUDY on, each constant uses one picture for both day and night.
     */
    CLOUDY("阴", "cloudy", R.drawable.ic_skycon_cloudy, R.drawable.ic_skycon_cloudy),
    LIGHT_HAZE("轻度雾霾", "haze", R.drawable.ic_skycon_haze, R.drawable.ic_skycon_haze),
    MODERATE_HAZE("中度雾霾", "haze", R.drawable.ic_skycon_haze, R.drawable.ic_skycon_haze),
    HEAVY_HAZE("重度雾霾", "haze", R.drawable.ic_skycon_haze, R.drawable.ic_skycon_haze),
    FOG("雾", "haze", R.drawable.ic_skycon_haze, R.drawable.ic_skycon_haze),
    LIGHT_RAIN("小雨", "rain", R.drawable.ic_skycon_rain, R.drawable.ic_skycon_rain),
    MODERATE_RAIN("中雨", "rain", R.drawable.ic_skycon_rain, R.drawable.ic_skycon_rain),
    HEAVY_RAIN("大雨", "rain", R.drawable.ic_skycon_rain, R.drawable.ic_skycon_rain),
    STORM_RAIN("暴雨", "rain", R.drawable.ic_skycon_rain, R.drawable.ic_skycon_rain),
    LIGHT_SNOW("小雪", "snow", R.drawable.ic_skycon_snow, R.drawable.ic_skycon_snow),
    MODERATE_SNOW("中雪", "snow", R.drawable.ic_skycon_snow, R.drawable.ic_skycon_snow),
    HEAVY_SNOW("大雪", "snow", R.drawable.ic_skycon_snow, R.drawable.ic_skycon_snow),
    STORM_SNOW("暴雪", "snow", R.drawable.ic_skycon_snow, R.drawable.ic_skycon_snow),
    DUST("浮尘", "dust", R.drawable.ic_skycon_dust, R.drawable.ic_skycon_dust),
    SAND("沙尘", "dust", R.drawable.ic_skycon_dust, R.drawable.ic_skycon_dust),
    WIND("大风", "wind", R.drawable.ic_skycon_wind, R.drawable.ic_skycon_wind);

    /**
     * The sky shown while none is known.
     */
    public static final SkyconIconMapper DEFAULT = CLEAR_DAY;

    /**
     * Chinese text, returned unchanged whatever day flag is given.
     */
    private final String text;
    private final String kind;
    private final int dayIcon;
    private final int nightIcon;

    SkyconIconMapper(String text, String kind, int dayIcon, int nightIcon) {
        this.text = text;
        this.kind = kind;
        this.dayIcon = dayIcon;
        this.nightIcon = nightIcon;
    }

    /**
     * Null for a code it does not know.
     */
    public static SkyconIconMapper fromSkycon(String skycon) {
        // Linear scan over values() with case-sensitive equals; a null code never matches and
        // gives null rather than an exception.
        for (SkyconIconMapper sky : values()) {
            if (sky.name().equals(skycon)) {
                return sky;
            }
        }
        return null;
    }

    /**
     * Resource id; true picks the day picture, e.g. PARTLY_CLOUDY_NIGHT.getIcon(true) still gives
     * the partly cloudy day icon.
     */
    public int getIcon(boolean day) {
        return day ? dayIcon : nightIcon;
    }

    /**
     * The sky in words; the same by day and by night.
     */
    public String getDescription(boolean day) {
        return text;
    }

    /**
     * One of the seven lower-case kinds set in the constants, e.g. FOG gives "haze".
     */
    public String getKind() {
        return kind;
    }
}
