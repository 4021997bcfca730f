// Stand-in for the cretin CitySelect library's CityModel (with the app's coordinates): one city of the picker.
package com.cretin.tools.cityselect.model;

import java.io.Serializable;

/**
 * Passed back in an Intent extra, so it is Serializable.
 */
public class CityModel implements Serializable {

    private String cityName;
    /** The caller's own data for this city (its district id). */
    private Serializable extra;
    private double log;
    private double lat;

    public CityModel() {
    }

    public CityModel(String cityName, Serializable extra, double log, double lat) {
        this.cityName = cityName;
        this.extra = extra;
        this.log = log;
        this.lat = lat;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public double getLog() {
        return log;
    }

    public void setLog(double log) {
        this.log = log;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
