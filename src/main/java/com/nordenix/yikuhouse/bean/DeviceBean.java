/*
 * Holds an id and a name, and both can only be written, through setters.
 */
package com.nordenix.yikuhouse.bean;

/** 设施 */
public class DeviceBean {

    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
