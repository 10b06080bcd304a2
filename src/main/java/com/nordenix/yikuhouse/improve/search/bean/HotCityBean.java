/*
 * Pairs a city name with a drawable resource id, both set by the constructor.
 */
package com.nordenix.yikuhouse.improve.search.bean;

public class HotCityBean{

    public String name;
    public int drawableID;

    public HotCityBean(String name, int drawableID) {
        this.name = name;
        this.drawableID = drawableID;
    }
}
