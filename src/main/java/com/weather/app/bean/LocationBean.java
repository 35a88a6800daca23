/*
 * An immutable location fix, built once through the constructor, carrying the area code, address
 * and district with its coordinates.
 */
package com.weather.app.bean;

/**
 * A location fix with the area it lies in: area code, address ("省,市,区") and district.
 */
public class LocationBean {

    /**
     * Area code as a String, unlike Area's long code.
     */
    private final String adCode;
    private final String address;
    private final String district;
    private final double latitude;
    private final double longitude;

    /**
     * The constructor takes latitude before longitude.
     */
    public LocationBean(String adCode, String address, String district, double latitude, double longitude) {
        this.adCode = adCode;
        this.address = address;
        this.district = district;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
