/*
 * Holds one room as shown in a listing: id, titles, layout, prices, counts, picture, city, lease
 * type name and favourite state. Most fields have only setters; the readable ones are roomID,
 * picurl and isFav.
 */
package com.nordenix.yikuhouse.bean;

/** 房源列表项 */
public class CommonRoomInfo {

    private String roomID;
    private String title;
    private String roomTitle;
    private String htypeRoom;
    private String htypeHall;
    private String suggest;
    private String oldprice;
    private String newprice;
    private String counts;
    private String picurl;
    private String todayPrice;
    private String bestPersonNum;
    private String cityName;
    private String roomCzName;
    /**
     * like mirrors isFav as a boolean. changeFavourite updates both, while setLike and setIsFav
     * each change only their own field.
     */
    private boolean like;
    /** 1为已收藏 */
    private int isFav;

    /** 切换收藏状态 */
    public void changeFavourite() {
        // 1 flips to 0, and any other value counts as not favourited and flips to 1. Example: an
        // isFav of 2 becomes 1, and like becomes true.
        isFav = isFav == 1 ? 0 : 1;
        // like is derived after isFav has changed, so the two agree after this call.
        like = isFav == 1;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public void setHtypeRoom(String htypeRoom) {
        this.htypeRoom = htypeRoom;
    }

    public void setHtypeHall(String htypeHall) {
        this.htypeHall = htypeHall;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public void setOldprice(String oldprice) {
        this.oldprice = oldprice;
    }

    public void setNewprice(String newprice) {
        this.newprice = newprice;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setTodayPrice(String todayPrice) {
        this.todayPrice = todayPrice;
    }

    public void setBestPersonNum(String bestPersonNum) {
        this.bestPersonNum = bestPersonNum;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setRoomCzName(String roomCzName) {
        this.roomCzName = roomCzName;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getIsFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }
}
