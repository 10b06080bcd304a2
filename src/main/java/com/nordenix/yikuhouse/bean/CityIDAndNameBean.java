/*
 * Plain holder pairing a city id with a city name, both strings that stay null until set.
 */
package com.nordenix.yikuhouse.bean;

/** 城市ID和名称 */
public class CityIDAndNameBean {

    private String cityID;
    private String cityName;

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
