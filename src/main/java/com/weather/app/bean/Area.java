/*
 * A serializable place record with getters and setters for every field. Being Serializable lets it
 * travel as an Intent extra, as AirQualityActivity and FifteenDayActivity receive it.
 */
package com.weather.app.bean;

import java.io.Serializable;

/**
 * A place of the city database or of the user's list: its area code, address ("省,市,区"),
 * coordinates and the last weather seen there.
 */
public class Area implements Serializable {

    /**
     * Numeric area code; LocationBean keeps the same kind of code as a String.
     */
    private long code;
    private String address;
    private String realAddr;
    private String district;
    /**
     * Latitude and longitude in degrees. FifteenDayActivity passes longitude first when it asks
     * for the weather answer.
     */
    private double lat;
    private double lng;
    /**
     * Last temperature seen; it stays 0 until set.
     */
    private float temperature;
    private String weather;
    /**
     * True when the place is already in the user's list; ChildCityFragment marks such entries as
     * selected.
     */
    private boolean inMyCity;
    private boolean location;

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRealAddr() {
        return realAddr;
    }

    public void setRealAddr(String realAddr) {
        this.realAddr = realAddr;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    /**
     * The sky (skycon code) last seen here.
     */
    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public boolean isInMyCity() {
        return inMyCity;
    }

    public void setInMyCity(boolean inMyCity) {
        this.inMyCity = inMyCity;
    }

    public boolean isLocation() {
        return location;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }
}
