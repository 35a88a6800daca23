package app.weather.base.core.icon;

import com.weather.app.R;

/**
 * The sky of a weather answer, by its skycon code, with its icon by day and by night.
 */
public enum SkyconIconMapper {
    CLEAR_DAY(R.drawable.ic_skycon_clear_day, R.drawable.ic_skycon_clear_night),
    CLEAR_NIGHT(R.drawable.ic_skycon_clear_day, R.drawable.ic_skycon_clear_night),
    PARTLY_CLOUDY_DAY(R.drawable.ic_skycon_partly_cloudy_day, R.drawable.ic_skycon_partly_cloudy_night),
    PARTLY_CLOUDY_NIGHT(R.drawable.ic_skycon_partly_cloudy_day, R.drawable.ic_skycon_partly_cloudy_night),
    CLOUDY(R.drawable.ic_skycon_cloudy, R.drawable.ic_skycon_cloudy),
    LIGHT_HAZE(R.drawable.ic_skycon_haze, R.drawable.ic_skycon_haze),
    MODERATE_HAZE(R.drawable.ic_skycon_haze, R.drawable.ic_skycon_haze),
    HEAVY_HAZE(R.drawable.ic_skycon_haze, R.drawable.ic_skycon_haze),
    FOG(R.drawable.ic_skycon_haze, R.drawable.ic_skycon_haze),
    LIGHT_RAIN(R.drawable.ic_skycon_rain, R.drawable.ic_skycon_rain),
    MODERATE_RAIN(R.drawable.ic_skycon_rain, R.drawable.ic_skycon_rain),
    HEAVY_RAIN(R.drawable.ic_skycon_rain, R.drawable.ic_skycon_rain),
    STORM_RAIN(R.drawable.ic_skycon_rain, R.drawable.ic_skycon_rain),
    LIGHT_SNOW(R.drawable.ic_skycon_snow, R.drawable.ic_skycon_snow),
    MODERATE_SNOW(R.drawable.ic_skycon_snow, R.drawable.ic_skycon_snow),
    HEAVY_SNOW(R.drawable.ic_skycon_snow, R.drawable.ic_skycon_snow),
    STORM_SNOW(R.drawable.ic_skycon_snow, R.drawable.ic_skycon_snow),
    DUST(R.drawable.ic_skycon_dust, R.drawable.ic_skycon_dust),
    SAND(R.drawable.ic_skycon_dust, R.drawable.ic_skycon_dust),
    WIND(R.drawable.ic_skycon_wind, R.drawable.ic_skycon_wind);

    private final int dayIcon;
    private final int nightIcon;

    SkyconIconMapper(int dayIcon, int nightIcon) {
        this.dayIcon = dayIcon;
        this.nightIcon = nightIcon;
    }

    /**
     * Null for a code it does not know.
     */
    public static SkyconIconMapper fromSkycon(String skycon) {
        for (SkyconIconMapper sky : values()) {
            if (sky.name().equals(skycon)) {
                return sky;
            }
        }
        return null;
    }

    public int getIcon(boolean day) {
        return day ? dayIcon : nightIcon;
    }
}
