/*
 * An immutable video record: all three values are set in the constructor and only read afterwards.
 */
package com.weather.app.core.weathervideo;

/**
 * A weather video: its title, cover picture and address.
 */
public class WeatherEntry {

    private final String title;
    private final String cover;
    private final String url;

    public WeatherEntry(String title, String cover, String url) {
        this.title = title;
        this.cover = cover;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }
}
