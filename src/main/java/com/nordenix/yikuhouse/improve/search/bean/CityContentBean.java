/*
 * Holds one city entry: its name, an integer type and an index letter, all three printed by
 * toString.
 */
package com.nordenix.yikuhouse.improve.search.bean;

public class CityContentBean{

    /**
     * name : 北京市
     * type : 0
     * letter : B
     */

    public String name;
    public int type;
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
