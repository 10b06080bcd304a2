/*
 * Plain holder for one kind of bed in a listing: its type, height, width, quantity and id. Every
 * field, quantity and sizes included, is kept as a String, so any arithmetic needs parsing by the
 * caller, and unset fields are null.
 */
package com.nordenix.yikuhouse.bean;

/** 房源的一种床 */
public class BedInfoBean {

    private String bedtype;
    private String height;
    private String id;
    private String quantity;
    private String width;

    public String getBedtype() {
        return bedtype;
    }

    public void setBedtype(String bedtype) {
        this.bedtype = bedtype;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
