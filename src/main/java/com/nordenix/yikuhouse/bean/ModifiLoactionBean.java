/*
 * Result object for a listing's location, wrapping one CityNameBean; getCityName returns exactly
 * what setCityName stored, or null.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

/** 房源位置 */
public class ModifiLoactionBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private CityNameBean cityName;

    public void setCityName(CityNameBean cityName) {
        this.cityName = cityName;
    }

    public CityNameBean getCityName() {
        return cityName;
    }
}
