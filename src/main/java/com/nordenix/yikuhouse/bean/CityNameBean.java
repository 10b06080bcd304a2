/*
 * Holds a location as an address, a list of city names, and latitude and longitude. The
 * coordinates are Strings, so callers must parse them before any numeric use, and getCities
 * returns the stored list itself rather than a copy.
 */
package com.nordenix.yikuhouse.bean;

import java.util.ArrayList;

/** 房源位置 */
public class CityNameBean {

    private String address;
    private ArrayList<String> cities;
    private String lat;
    private String lng;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCities(ArrayList<String> cities) {
        this.cities = cities;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public ArrayList<String> getCities() {
        return cities;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
