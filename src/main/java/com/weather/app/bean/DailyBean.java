package com.weather.app.bean;

import java.util.List;

/**
 * The daily part of a weather answer: each day's temperature range.
 */
public class DailyBean {

    private List<AvgBean> temperature;

    public List<AvgBean> getTemperature() {
        return temperature;
    }

    public static class AvgBean {
        private String date;
        private float max;
        private float min;

        public String getDate() {
            return date;
        }

        public float getMax() {
            return max;
        }

        public float getMin() {
            return min;
        }
    }
}
