/*
 * Extends BusinessBean with the flag is, which is kept as a String rather than a boolean.
 */
package com.nordenix.yikuhouse.bean;

/** 房源已选的商圈/车站/地铁站 */
public class BusinessChildBean extends BusinessBean {

    /** 是否已选 */
    private String is;

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }
}
