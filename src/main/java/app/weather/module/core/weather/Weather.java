/*
 * Fetches the weather for a place and fans the answer out to listeners. requestWeather posts the
 * coordinates to the address from WeatherSdk.getUrl, which must already be set, parses the JSON
 * answer, caches it by coordinates and then calls the four part callbacks in a fixed order. Any
 * failure goes to onWeatherError instead. onWeatherLoaded is never called here; WeatherDispatcher
 * builds it from the parts and reads the alerts and the server time back through getAnswer.
 */
package app.weather.module.core.weather;

import cm.lib.SolroVexFactory;
import cm.lib.core.im.CMObserverIntelligence;
import cm.lib.core.in.ICMHttp;
import cm.lib.core.in.ICMMgr;

import com.google.gson.Gson;
import com.weather.app.bean.AlertBean;
import com.weather.app.bean.Area;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.HourlyBean;
import com.weather.app.bean.MinutelyBean;
import com.weather.app.bean.RealTimeBean;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.weather.WeatherSdk;

/**
 * The weather service: asks the weather server (WeatherSdk's address) for the weather at a
 * place's coordinates and hands each part of the answer to the listeners, on the main thread.
 * The server answers {"code": 1, "data": {"server_time": seconds, "result": {"realtime",
 * "minutely", "hourly", "daily", "alert"}}}, or {"code": 0, "msg": why}.
 */
public class Weather extends CMObserverIntelligence<Weather.Listener> implements ICMMgr {

    /**
     * The request did not reach the server or its answer could not be read.
     */
    public static final int ERROR_NETWORK = -1;

    private final Gson gson = new Gson();
    /**
     * Last answer for each coordinate key, shared between the HTTP callback and getAnswer, hence
     * synchronized on the map itself; entries are only replaced here, never removed.
     */
    private final Map<String, Answer> answers = new HashMap<>();

    private static String key(double lng, double lat) {
        // Key from the doubles' string forms, e.g. 116.4 and 39.9 give "116.4,39.9"; only exactly
        // equal coordinates share an entry.
        return lng + "," + lat;
    }

    /**
     * area must not be null, because its coordinates are read at once.
     */
    public void requestWeather(Area area) {
        double lng = area.getLng();
        double lat = area.getLat();
        Map<String, String> params = new HashMap<>();
        params.put("lng", String.valueOf(lng));
        params.put("lat", String.valueOf(lat));
        ICMHttp http = SolroVexFactory.getInstance().createInstance(ICMHttp.class);
        // The callback gets the body as text, or null when the request failed.
        http.requestToBufferByPostAsync(WeatherSdk.getUrl(), params, null, null, (text, headers, extra, result) -> {
            if (text == null) {
                // Request failure: code -1 with the request's error text.
                onError(ERROR_NETWORK, result.getException());
                return;
            }
            Answer answer;
            try {
                JSONObject json = new JSONObject(text);
                // Any code other than 1, or a missing data object, is the server's own error, and
                // its code and msg pass through; a missing code reads as 0.
                if (json.optInt("code") != 1 || json.optJSONObject("data") == null) {
                    onError(json.optInt("code"), json.optString("msg"));
                    return;
                }
                // Only data is parsed into Answer, so its fields are named after the keys inside
                // data.
                answer = gson.fromJson(json.getJSONObject("data").toString(), Answer.class);
            } catch (Exception e) {
                onError(ERROR_NETWORK, e.toString());
                return;
            }
            // Also code -1 when the answer parses but has no result object.
            if (answer == null || answer.result == null) {
                onError(ERROR_NETWORK, "no result");
                return;
            }
            // Cached before the listeners are told, so getAnswer already sees this answer when
            // WeatherDispatcher completes during the calls below.
            synchronized (answers) {
                answers.put(key(lng, lat), answer);
            }
            Answer.Result parts = answer.result;
            // The order is real-time, minutely, hourly, daily; alerts are not sent as a part and
            // come only through getAnswer. A part is null when the server leaves it out.
            notifyListener(listener -> {
                listener.onRealTimeLoaded(lng, lat, parts.realtime);
                listener.onMinutelyLoaded(lng, lat, parts.minutely);
                listener.onHourlyLoaded(lng, lat, parts.hourly);
                listener.onDailyLoaded(lng, lat, parts.daily);
            });
        });
    }

    /**
     * Every listener gets every error, and the error carries no coordinates, so it cannot be
     * matched to one request.
     */
    private void onError(int code, String msg) {
        notifyListener(listener -> listener.onWeatherError(code, msg));
    }

    /**
     * The last answer for these coordinates, or null.
     */
    public Answer getAnswer(double lng, double lat) {
        synchronized (answers) {
            return answers.get(key(lng, lat));
        }
    }

    /**
     * One answer of the weather server, field for field.
     */
    public static class Answer {
        /**
         * Named after the JSON keys, because Gson fills these fields by reflection.
         */
        private long server_time;
        private Result result;

        /**
         * The server's time in seconds.
         */
        public long getServerTime() {
            return server_time;
        }

        public AlertBean getAlert() {
            return result == null ? null : result.alert;
        }

        public DailyBean getDaily() {
            return result == null ? null : result.daily;
        }

        public RealTimeBean getRealTime() {
            return result == null ? null : result.realtime;
        }

        /**
         * Fields mirror the keys of result; minutely and hourly have no getter on Answer and reach
         * listeners only through the part callbacks.
         */
        public static class Result {
            private RealTimeBean realtime;
            private MinutelyBean minutely;
            private HourlyBean hourly;
            private DailyBean daily;
            private AlertBean alert;
        }
    }

    public interface Listener {
        /**
         * The whole answer for the coordinates (WeatherDispatcher puts it together from the parts);
         * time is the server's time in seconds.
         */
        void onWeatherLoaded(double lng, double lat, HourlyBean hourlyBean, DailyBean dailyBean, AlertBean alertBean,
                             MinutelyBean minutelyBean, RealTimeBean realTimeBean, long time, int position);

        void onRealTimeLoaded(double lng, double lat, RealTimeBean realTimeBean);

        void onMinutelyLoaded(double lng, double lat, MinutelyBean minutelyBean);

        void onHourlyLoaded(double lng, double lat, HourlyBean hourlyBean);

        void onDailyLoaded(double lng, double lat, DailyBean dailyBean);

        void onWeatherError(int code, String errMsg);
    }
}
