/*
 * Wires the weather module together at start-up and answers the weather-info bus event. init must
 * run first: it stores the server address that Weather reads through getUrl, sets the application
 * on AppFactory, and registers listeners on the Weather and CityManager instances plus the bus
 * handler. Each fetch posts the chosen city's cached temperature at once, remembers that city in
 * sAsked and requests fresh weather. The Weather listener posts a second result only when a
 * real-time answer matches sAsked's coordinates, and a location update runs the same fetch again.
 */
package app.weather;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cm.lib.utils.Bus;

import com.weather.app.bean.AlertBean;
import com.weather.app.bean.Area;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.HourlyBean;
import com.weather.app.bean.MinutelyBean;
import com.weather.app.bean.RealTimeBean;

import java.util.List;

import app.city.CityManager;
import app.core2.AppFactory;
import app.weather.module.core.weather.Weather;

/**
 * Start of the weather module: keeps the weather server's address and the application for the
 * weather services (app.core2.AppFactory), and answers the bus event "event_fetch_weather_info"
 * with "event_weather_result": a Bundle with the default city's "address" and its "temperature"
 * (1000 while unknown), once for the city and again when its weather arrives; again when a located
 * city arrives.
 */
public class WeatherSdk {

    /**
     * A value no real air temperature reaches, posted while the city has no weather yet or there
     * is no city at all.
     */
    public static final float UNKNOWN_TEMPERATURE = 1000f;

    private static String sUrl;
    /**
     * City of the last fetch whose real-time answer is still awaited; it is cleared once that
     * answer is posted, so a later answer for the same coordinates posts nothing more.
     */
    private static Area sAsked;

    public static void init(Context context, String url) {
        sUrl = url;
        AppFactory.setApplication((Application) context.getApplicationContext());
        AppFactory.getInstance().createInstance(Weather.class).addListener(new Weather.Listener() {
            @Override
            public void onRealTimeLoaded(double lng, double lat, RealTimeBean realTimeBean) {
                Area asked = sAsked;
                // Coordinates are compared with == because Weather hands back the very values it
                // read from the asked Area; answers for other places, or a null real-time part,
                // are ignored.
                if (asked != null && asked.getLng() == lng && asked.getLat() == lat && realTimeBean != null) {
                    // Cleared before posting, so only the first matching answer is forwarded.
                    sAsked = null;
                    postResult(asked, realTimeBean.getTemperature());
                }
            }

            @Override
            public void onWeatherLoaded(double lng, double lat, HourlyBean hourlyBean, DailyBean dailyBean, AlertBean alertBean,
                                        MinutelyBean minutelyBean, RealTimeBean realTimeBean, long time, int position) {
            }

            @Override
            public void onMinutelyLoaded(double lng, double lat, MinutelyBean minutelyBean) {
            }

            @Override
            public void onHourlyLoaded(double lng, double lat, HourlyBean hourlyBean) {
            }

            @Override
            public void onDailyLoaded(double lng, double lat, DailyBean dailyBean) {
            }

            @Override
            public void onWeatherError(int code, String errMsg) {
            }
        });
        AppFactory.getInstance().createInstance(CityManager.class).addListener(new CityManager.CityListener() {
            @Override
            public void onLocationUpdated(Area area) {
                // A null area means no location was found, so no fetch follows.
                if (area != null) {
                    fetchWeatherInfo();
                }
            }
        });
        // The params are ignored and null is returned, because the result goes out later as a
        // separate event.
        Bus.INSTANCE.registerEventType("event_fetch_weather_info", params -> {
            fetchWeatherInfo();
            return null;
        });
    }

    /**
     * The weather server's address.
     */
    public static String getUrl() {
        return sUrl;
    }

    /**
     * The default city, else the first of the user's cities.
     */
    private static void fetchWeatherInfo() {
        CityManager cityManager = AppFactory.getInstance().createInstance(CityManager.class);
        Area city = cityManager.getDefaultCity();
        if (city == null) {
            List<Area> cities = cityManager.getAllCities();
            city = cities == null || cities.isEmpty() ? null : cities.get(0);
        }
        // Posts at once with what is cached, e.g. a city whose weather is still null gives 1000,
        // and so does the case with no city.
        postResult(city, city == null || city.getWeather() == null ? UNKNOWN_TEMPERATURE : city.getTemperature());
        if (city != null) {
            // Remembered before the request so the listener can match the answer; a newer fetch
            // replaces it, and the older city's answer is then ignored.
            sAsked = city;
            AppFactory.getInstance().createInstance(Weather.class).requestWeather(city);
        }
    }

    private static void postResult(Area city, float temperature) {
        Bundle result = new Bundle();
        // city may be null here when the user has no cities.
        result.putString("address", AppFactory.getInstance().createInstance(CityManager.class).getDistrictName(city));
        result.putFloat("temperature", temperature);
        Bus.INSTANCE.postEvent("event_weather_result", result);
    }
}
