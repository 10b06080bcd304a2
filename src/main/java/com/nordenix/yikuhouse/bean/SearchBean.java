/*
 * One search suggestion: a numeric ID, which is 0 when unset, plus the address text shown for it.
 */
package com.nordenix.yikuhouse.bean;

/** 搜索联想项 */
public class SearchBean {

    private int ID;
    private String address;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
