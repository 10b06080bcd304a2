/*
 * One row of the city picker list: a city (type 1) or a letter header (type 0), with the index
 * letter used for sorting and grouping.
 */
package com.nordenix.yikuhouse.improve.citysearch;

public class CityContentBean {
    public String name;//城市名称
    public int type;// 1  代表城市      0 代表header
    public String letter;

    @Override
    public String toString() {
        return "CityContentBean{" +
                "name='" + name + '\'' +
                ", type=" + type +
                ", letter='" + letter + '\'' +
                '}';
    }
}
