/*
 * Formats weather values for display: an AQI number as one of six Chinese levels, a temperature as
 * rounded whole degrees, and an ISO-style datetime as its hour.
 */
package app.weather.base.util;

/**
 * Weather values as text: air quality in words by China's air quality index (AQI) levels,
 * temperatures and hours.
 */
public class AirQualityUtil {

    public static String getAirQualityDesc(int aqi) {
        // Bands include their upper bound: 100 is still the second level and 101 the third;
        // negatives fall in the first band and anything over 300 in the last.
        if (aqi <= 50) {
            return "优";
        } else if (aqi <= 100) {
            return "良";
        } else if (aqi <= 150) {
            return "轻度污染";
        } else if (aqi <= 200) {
            return "中度污染";
        } else if (aqi <= 300) {
            return "重度污染";
        }
        return "严重污染";
    }

    /**
     * Whole degrees, e.g. 26.6 gives "27°".
     */
    public static String formatTemperature(double temperature) {
        return Math.round(temperature) + "°";
    }

    /**
     * The hour of a time like "2024-05-01T14:00+08:00": "14:00".
     */
    public static String formatHour(String datetime) {
        // -1 marks a missing 'T'; five characters must follow it or the result is empty, e.g.
        // "xT14" gives "".
        int t = datetime == null ? -1 : datetime.indexOf('T');
        return t < 0 || datetime.length() < t + 6 ? "" : datetime.substring(t + 1, t + 6);
    }
}
