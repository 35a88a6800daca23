package com.weather.app.bean;

/**
 * The real-time part of a weather answer: the sky (skycon) and the air quality.
 */
public class RealTimeBean {

    private String skycon;
    private AirQualityBean air_quality;

    public String getSkycon() {
        return skycon;
    }

    public AirQualityBean getAir_quality() {
        return air_quality;
    }

    public static class AirQualityBean {
        private AqiBean aqi;

        public AqiBean getAqi() {
            return aqi;
        }

        /**
         * The air quality index; chn is China's.
         */
        public static class AqiBean {
            private float chn;

            public float getChn() {
                return chn;
            }
        }
    }
}
