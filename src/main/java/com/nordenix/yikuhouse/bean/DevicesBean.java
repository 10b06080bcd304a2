/*
 * Holds a facility's image reference and name, both readable and writable strings that are null
 * until set.
 */
package com.nordenix.yikuhouse.bean;

/** 房源设施 */
public class DevicesBean {

    private String img;
    private String name;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
