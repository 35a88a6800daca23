/*
 * Part of the stub server (see StubServer): the weather server the weather module asks
 * (api1.appservice.example/api/v7/weather/cy/<package>), which can't be had. It answers a form
 * with lng and lat from the climate of the nearest station in data/weather/stations.json, at the
 * time of the request.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Map;

/**
 * Parses lng and lat from the form and answers code 0 when either is missing, unparseable or out
 * of range. Otherwise it rereads stations.json on every request and picks the station with the
 * smallest squared distance, with the longitude gap scaled by cos(lat). answer then builds
 * realtime, minutely, 24 hourly and 15 daily entries from that station's monthly means, daily
 * range, sky list (cycled by day of year) and base aqi. The same station and time therefore always
 * give the same output. Night hours swap a sky's _DAY suffix for _NIGHT, and any sky containing
 * RAIN or SNOW counts as rainy.
 */
class WeatherHandler implements HttpHandler {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmxxx");
    private static final String[] UV = {"很弱", "弱", "中等", "强", "很强"};

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = StubServer.readForm(exchange);
        double lng;
        double lat;
        try {
            lng = Double.parseDouble(form.get("lng"));
            lat = Double.parseDouble(form.get("lat"));
        } catch (RuntimeException e) {
            StubServer.reply(exchange, null, "lng and lat required");
            return;
        }
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            StubServer.reply(exchange, null, "no such place: " + lng + "," + lat);
            return;
        }
        try {
            StubServer.reply(exchange, answer(nearest(lng, lat), ZonedDateTime.now()), "ok");
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static JSONObject nearest(double lng, double lat) throws Exception {
        JSONArray stations = new JSONObject(new String(Files.readAllBytes(
                StubServer.dataDir().resolve("weather").resolve("stations.json")), StandardCharsets.UTF_8)).getJSONArray("stations");
        JSONObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < stations.length(); i++) {
            JSONObject station = stations.getJSONObject(i);
            double dLat = station.getDouble("lat") - lat;
            double dLng = (station.getDouble("lng") - lng) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLng * dLng;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = station;
            }
        }
        return best;
    }

    /** Mean temperature of the day, between this month's mean and the next month's. */
    private static double mean(JSONObject station, ZonedDateTime day) throws Exception {
        JSONArray monthly = station.getJSONArray("monthly");
        int month = day.getMonthValue() - 1;
        double share = (day.getDayOfMonth() - 1) / (double) day.toLocalDate().lengthOfMonth();
        return monthly.getDouble(month) * (1 - share) + monthly.getDouble((month + 1) % 12) * share;
    }

    /** Coldest at 5:00, warmest at 14:00. */
    private static double temperature(JSONObject station, ZonedDateTime time) throws Exception {
        double hour = time.getHour() + time.getMinute() / 60.0;
        double phase = Math.cos((hour - 14) / 24 * 2 * Math.PI);
        return Math.round((mean(station, time) + station.getDouble("range") / 2 * phase) * 10) / 10.0;
    }

    private static String sky(JSONObject station, ZonedDateTime time) throws Exception {
        JSONArray skies = station.getJSONArray("skies");
        String sky = skies.getString(time.getDayOfYear() % skies.length());
        boolean night = time.getHour() < 6 || time.getHour() >= 18;
        return night ? sky.replace("_DAY", "_NIGHT") : sky;
    }

    private static boolean rainy(String sky) {
        return sky.contains("RAIN") || sky.contains("SNOW");
    }

    private static JSONObject answer(JSONObject station, ZonedDateTime now) throws Exception {
        JSONObject result = new JSONObject();
        String sky = sky(station, now);
        int aqi = station.getInt("aqi") + (now.getDayOfYear() % 5) * 4;
        result.put("realtime", new JSONObject()
                .put("temperature", temperature(station, now))
                .put("skycon", sky)
                .put("air_quality", new JSONObject().put("pm25", Math.round(aqi * 0.7))
                        .put("aqi", new JSONObject().put("chn", aqi))));
        JSONArray probability = new JSONArray();
        String next = sky(station, now.plusHours(2));
        for (int i = 0; i < 4; i++) {
            probability.put(rainy(i < 2 ? sky : next) ? 0.35 + 0.15 * i : 0.0);
        }
        result.put("minutely", new JSONObject().put("probability", probability));
        JSONArray hourlyTemperature = new JSONArray();
        JSONArray hourlySky = new JSONArray();
        ZonedDateTime hour = now.truncatedTo(ChronoUnit.HOURS);
        for (int i = 0; i < 24; i++, hour = hour.plusHours(1)) {
            hourlyTemperature.put(new JSONObject().put("datetime", TIME.format(hour)).put("value", temperature(station, hour)));
            hourlySky.put(new JSONObject().put("datetime", TIME.format(hour)).put("value", sky(station, hour)));
        }
        result.put("hourly", new JSONObject().put("temperature", hourlyTemperature).put("skycon", hourlySky));
        JSONArray dailyTemperature = new JSONArray();
        JSONArray dailySky = new JSONArray();
        JSONArray ultraviolet = new JSONArray();
        JSONArray dressing = new JSONArray();
        JSONArray comfort = new JSONArray();
        JSONArray carWashing = new JSONArray();
        JSONArray coldRisk = new JSONArray();
        ZonedDateTime day = now.truncatedTo(ChronoUnit.DAYS);
        for (int i = 0; i < 15; i++, day = day.plusDays(1)) {
            String date = TIME.format(day);
            double mean = mean(station, day);
            double half = station.getDouble("range") / 2;
            String daySky = sky(station, day.withHour(12));
            dailyTemperature.put(new JSONObject().put("date", date).put("min", Math.round(mean - half)).put("max", Math.round(mean + half)));
            dailySky.put(new JSONObject().put("date", date).put("value", daySky));
            ultraviolet.put(new JSONObject().put("date", date).put("desc", UV[rainy(daySky) ? 0 : daySky.startsWith("CLEAR") ? 3 : 1]));
            dressing.put(new JSONObject().put("date", date).put("desc", mean >= 25 ? "炎热" : mean >= 15 ? "舒适" : mean >= 5 ? "较冷" : "寒冷"));
            comfort.put(new JSONObject().put("date", date).put("desc", mean >= 28 ? "闷热" : mean >= 15 ? "舒适" : "偏冷"));
            carWashing.put(new JSONObject().put("date", date).put("desc", rainy(daySky) ? "不宜" : "适宜"));
            coldRisk.put(new JSONObject().put("date", date).put("desc", half * 2 >= 10 || mean < 5 ? "易发" : "少发"));
        }
        result.put("daily", new JSONObject().put("temperature", dailyTemperature).put("skycon", dailySky)
                .put("life_index", new JSONObject().put("ultraviolet", ultraviolet).put("dressing", dressing)
                        .put("comfort", comfort).put("carWashing", carWashing).put("coldRisk", coldRisk)));
        result.put("alert", new JSONObject().put("content", station.getJSONArray("alerts")));
        return new JSONObject().put("server_time", now.toEpochSecond()).put("result", result);
    }
}
