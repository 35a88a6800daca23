/*
 * Holds one day's values for a share card, set and read through plain accessors.
 */
package com.weather.app.bean;

/**
 * One day's weather as a shared weather card shows it.
 */
public class ShareWeatherInfoBean {

    /**
     * The day's time in milliseconds.
     */
    private long timeMillis;
    /**
     * Heat is kept as ready-to-show text, not a number.
     */
    private String heat;
    private int skycon;
    private String airDesc;
    /**
     * Air quality as a number, shown beside the airDesc text.
     */
    private float airNum;

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setHeat(String heat) {
        this.heat = heat;
    }

    /**
     * The sky's icon (a drawable).
     */
    public void setSkycon(int skycon) {
        this.skycon = skycon;
    }

    public void setAirDesc(String airDesc) {
        this.airDesc = airDesc;
    }

    public void setAirNum(float airNum) {
        this.airNum = airNum;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public String getHeat() {
        return heat;
    }

    public int getSkycon() {
        return skycon;
    }

    public String getAirDesc() {
        return airDesc;
    }

    public float getAirNum() {
        return airNum;
    }
}
