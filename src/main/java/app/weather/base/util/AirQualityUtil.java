package app.weather.base.util;

/**
 * Air quality in words, by China's air quality index (AQI) levels.
 */
public class AirQualityUtil {

    public static String getAirQualityDesc(int aqi) {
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
}
