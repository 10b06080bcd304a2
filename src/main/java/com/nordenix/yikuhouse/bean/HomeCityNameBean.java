/*
 * Holds a single city name for one entry in a city list; the name is null until set.
 */
package com.nordenix.yikuhouse.bean;

/** 城市名(城市列表项) */
public class HomeCityNameBean {

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
