/*
 * Holds one ad entry: a name, an image address, a link address, a room id and an integer type,
 * each with a plain getter and setter. No field is validated or defaulted, so unset strings stay
 * null and type stays 0.
 */
package com.nordenix.yikuhouse.bean;

/** 首页广告 */
public class AdBean {

    private String adsName;
    private String imageUrl;
    private String linkUrl;
    private String roomID;
    /** 广告类型，决定点击后的去向 */
    private int type;

    public String getAdsName() {
        return adsName;
    }

    public void setAdsName(String adsName) {
        this.adsName = adsName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
