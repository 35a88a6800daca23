/*
 * Holds the current temperature, sky code and the nested air quality values, read only through
 * getters.
 */
package com.weather.app.bean;

import java.io.Serializable;

/**
 * The real-time part of a weather answer: temperature, the sky (skycon) and the air quality.
 */
public class RealTimeBean {

    private float temperature;
    private String skycon;
    /**
     * Null when the answer has no air quality part; AirQualityActivity checks this before reading
     * the index.
     */
    private AirQualityBean air_quality;

    public float getTemperature() {
        return temperature;
    }

    public String getSkycon() {
        return skycon;
    }

    public AirQualityBean getAir_quality() {
        return air_quality;
    }

    /**
     * Serializable so AirQualityActivity can receive it as an Intent extra.
     */
    public static class AirQualityBean implements Serializable {
        private float pm25;
        private AqiBean aqi;

        public float getPm25() {
            return pm25;
        }

        public AqiBean getAqi() {
            return aqi;
        }

        /**
         * The air quality index; chn is China's.
         */
        public static class AqiBean implements Serializable {
            /**
             * Kept as a float; AirQualityActivity truncates it to an int, so 57.9 shows as 57.
             */
            private float chn;

            public float getChn() {
                return chn;
            }
        }
    }
}
