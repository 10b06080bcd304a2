package com.nordenix.yikuhouse.bean;

/** 房源已选的商圈/车站/地铁站 */
public class BusinessChildBean {

    private String address;
    private String ID;
    /** 是否已选 */
    private String is;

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

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }
}
