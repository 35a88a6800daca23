/*
 * Holds the per-day lists of temperature ranges and sky codes, plus the life indexes, each keyed
 * by a date string. Nothing in this class sets the fields, so every getter returns null, or 0 for
 * the floats, until something fills them.
 */
package com.weather.app.bean;

import java.util.List;

/**
 * The daily part of a weather answer: each day's temperature range and sky, and the life indexes.
 */
public class DailyBean {

    /**
     * One AvgBean per day; the temperature and skycon lists each carry their own date, so pair
     * them by date.
     */
    private List<AvgBean> temperature;
    private List<SkyconBean> skycon;
    /**
     * The field name keeps its underscore, and the getter mirrors it as getLife_index.
     */
    private LifeIndexBean life_index;

    public LifeIndexBean getLife_index() {
        return life_index;
    }

    public List<AvgBean> getTemperature() {
        return temperature;
    }

    public List<SkyconBean> getSkycon() {
        return skycon;
    }

    /**
     * A day's date with its highest and lowest temperature; max and min default to 0 when absent.
     */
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

    /**
     * A day's date with its sky code as text, the same kind of value RealTimeBean.getSkycon
     * returns.
     */
    public static class SkyconBean {
        private String date;
        private String value;

        public String getDate() {
            return date;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Each day's advice on ultraviolet, car washing, dressing, comfort and catching a cold.
     */
    public static class LifeIndexBean {
        /**
         * Each index is its own list of dated entries, so a day may be present in one index and
         * absent from another.
         */
        private List<IndexBean> ultraviolet;
        private List<IndexBean> carWashing;
        private List<IndexBean> dressing;
        private List<IndexBean> comfort;
        private List<IndexBean> coldRisk;

        public List<IndexBean> getUltraviolet() {
            return ultraviolet;
        }

        public List<IndexBean> getCarWashing() {
            return carWashing;
        }

        public List<IndexBean> getDressing() {
            return dressing;
        }

        public List<IndexBean> getComfort() {
            return comfort;
        }

        public List<IndexBean> getColdRisk() {
            return coldRisk;
        }
    }

    /**
     * A single day's index entry: the date and the advice text.
     */
    public static class IndexBean {
        private String date;
        private String desc;

        public String getDate() {
            return date;
        }

        public String getDesc() {
            return desc;
        }
    }
}
