/*
 * Holds one nearby place as an address and an ID string. BusinessChildBean extends it with a
 * selection flag.
 */
package com.nordenix.yikuhouse.bean;

/** 附近的商圈/车站 */
public class BusinessBean {

    private String address;
    private String ID;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
