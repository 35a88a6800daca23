/*
 * Gives a presenter the page's city at the moment it needs it, such as a tap.
 */
package app.weather.module.ui.home;

import com.weather.app.bean.Area;

/**
 * The city a weather page shows.
 */
public interface WeatherCallback {
    Area getCity();
}
