/*
 * Lets a Weather listener receive one combined callback instead of four part callbacks. Each
 * dispatch method files its part under the listener and the coordinates. When all four parts are
 * in, the entry is dropped and onWeatherLoaded runs with the alerts and the server time read from
 * Weather's cache. The state is static and held weakly by listener, so a listener that is no
 * longer referenced loses its pending parts.
 */
package app.weather.module.core.weather;

import com.weather.app.bean.DailyBean;
import com.weather.app.bean.HourlyBean;
import com.weather.app.bean.MinutelyBean;
import com.weather.app.bean.RealTimeBean;

import java.util.Map;
import java.util.WeakHashMap;

import app.core2.AppFactory;

/**
 * Puts the parts of a weather answer that a listener received back together: once the real-time,
 * minute, hourly and daily parts for the same coordinates are in, the listener gets them as one
 * answer (onWeatherLoaded), with the alerts and the server time of that answer. Main thread only.
 */
public class WeatherDispatcher {

    /**
     * One pending set of parts per listener; parts for new coordinates replace any unfinished set
     * for that listener.
     */
    private static final Map<Weather.Listener, Parts> sParts = new WeakHashMap<>();

    private static class Parts {
        final double lng;
        final double lat;
        RealTimeBean realTime;
        MinutelyBean minutely;
        HourlyBean hourly;
        DailyBean daily;

        Parts(double lng, double lat) {
            this.lng = lng;
            this.lat = lat;
        }
    }

    private static Parts parts(Weather.Listener listener, double lng, double lat) {
        Parts parts = sParts.get(listener);
        // A different place starts over, e.g. real-time for A followed by daily for B leaves only
        // B's daily part; only exact double equality counts as the same place.
        if (parts == null || parts.lng != lng || parts.lat != lat) {
            parts = new Parts(lng, lat);
            sParts.put(listener, parts);
        }
        return parts;
    }

    private static void dispatchIfComplete(Weather.Listener listener, Parts parts) {
        // A null part counts as missing, so an answer without, say, minutely data never completes,
        // and its set waits until it is replaced.
        if (parts.realTime == null || parts.minutely == null || parts.hourly == null || parts.daily == null) {
            return;
        }
        // Removed before the callback, so parts that arrive afterwards start a fresh set.
        sParts.remove(listener);
        Weather.Answer answer = AppFactory.getInstance().createInstance(Weather.class).getAnswer(parts.lng, parts.lat);
        // Without a cached answer, the alerts are null and the time falls back to the device clock
        // in seconds; position is always 0.
        listener.onWeatherLoaded(parts.lng, parts.lat, parts.hourly, parts.daily,
                answer == null ? null : answer.getAlert(), parts.minutely, parts.realTime,
                answer == null ? System.currentTimeMillis() / 1000 : answer.getServerTime(), 0);
    }

    public static void dispatchDaily(Weather.Listener listener, double lng, double lat, DailyBean dailyBean) {
        Parts parts = parts(listener, lng, lat);
        parts.daily = dailyBean;
        dispatchIfComplete(listener, parts);
    }

    public static void dispatchMinutely(Weather.Listener listener, double lng, double lat, MinutelyBean minutelyBean) {
        Parts parts = parts(listener, lng, lat);
        parts.minutely = minutelyBean;
        dispatchIfComplete(listener, parts);
    }

    public static void dispatchHourly(Weather.Listener listener, double lng, double lat, HourlyBean hourlyBean) {
        Parts parts = parts(listener, lng, lat);
        parts.hourly = hourlyBean;
        dispatchIfComplete(listener, parts);
    }

    public static void dispatchRealTime(Weather.Listener listener, double lng, double lat, RealTimeBean realTimeBean) {
        Parts parts = parts(listener, lng, lat);
        parts.realTime = realTimeBean;
        dispatchIfComplete(listener, parts);
    }
}
