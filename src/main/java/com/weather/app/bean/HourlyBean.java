/*
 * Holds two per-hour lists, temperatures and sky codes, each entry stamped with its own datetime
 * string.
 */
package com.weather.app.bean;

import java.util.List;

/**
 * The hourly part of a weather answer: temperature and sky per hour.
 */
public class HourlyBean {

    /**
     * The two lists carry separate datetimes; pair entries by datetime rather than assuming equal
     * lengths.
     */
    private List<ValueBean> temperature;
    private List<SkyconBean> skycon;

    public List<ValueBean> getTemperature() {
        return temperature;
    }

    public List<SkyconBean> getSkycon() {
        return skycon;
    }

    public static class ValueBean {
        private String datetime;
        /**
         * The hour's temperature; it defaults to 0 when absent.
         */
        private float value;

        public String getDatetime() {
            return datetime;
        }

        public float getValue() {
            return value;
        }
    }

    public static class SkyconBean {
        private String datetime;
        private String value;

        public String getDatetime() {
            return datetime;
        }

        public String getValue() {
            return value;
        }
    }
}
