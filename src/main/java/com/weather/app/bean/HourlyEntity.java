/*
 * An immutable hour value with equals and hashCode over all three fields, so two entries with the
 * same time, temperature and sky compare equal.
 */
package com.weather.app.bean;

import java.util.Objects;

import app.weather.base.core.icon.SkyconIconMapper;

/**
 * One hour of the hourly strip: its time ("yyyy-MM-ddTHH:mm+08:00"), temperature and sky.
 */
public class HourlyEntity {

    /**
     * All fields are final and set once in the constructor.
     */
    private final String datetime;
    private final float temperature;
    private final SkyconIconMapper skycon;

    public HourlyEntity(String datetime, float temperature, SkyconIconMapper skycon) {
        this.datetime = datetime;
        this.temperature = temperature;
        this.skycon = skycon;
    }

    public String getDatetime() {
        return datetime;
    }

    public float getTemperature() {
        return temperature;
    }

    public SkyconIconMapper getSkycon() {
        return skycon;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof HourlyEntity)) {
            return false;
        }
        HourlyEntity other = (HourlyEntity) o;
        // The temperature is compared with ==, and skycon by identity, not with equals.
        return Objects.equals(datetime, other.datetime) && temperature == other.temperature && skycon == other.skycon;
    }

    @Override
    public int hashCode() {
        return Objects.hash(datetime, temperature, skycon);
    }
}
