/*
 * One room-type option; FilterRoomTypeAdapter flips isSelected on tap and returns its id while the
 * flag is set.
 */
package com.nordenix.yikuhouse.improve.filter.bean;

/**
 * 房屋类型
 */

public class FilterRoomTypeBean {

    public int id;
    public String tag;
    public String name;
    public String icon;

    /**
     * isSelected : false
     */

    public boolean isSelected;
}
