/*
 * Holds one room listing as a plain mutable record: identifiers, title, price, address, theme, bed
 * and facility text, picture link and review figures, each read and written through its own getter
 * and setter. ParserHostInfoBean and ParserSearchResultBean carry lists of these. Nothing is
 * validated or derived, and every setter simply replaces the stored value.
 */
package com.nordenix.yikuhouse.bean;

public class NewRoomBean {
    private String RoomTypeName;
    /**
     * RoomID is a primitive int, so a bean whose ID was never set reports 0 rather than null.
     */
    private int RoomID;
    private String RoomTitle;  //房间标题
    /**
     * Price is kept as text, so a caller doing arithmetic must parse it and handle null or
     * non-numeric values itself.
     */
    private String TodayPrice;
    private String Address;  //地址
    private String RoomCzName; //出租类型
    private String PicUrl;
    private String comment;  //点评
    /**
     * Like the price and the review count, this count is a String rather than a number and stays
     * null until set.
     */
    private String BestPersonNum;
    private String RoomTheme;   //主题
    private String commentnum;  //评价数量
    /**
     * PlatformID is text, unlike the int RoomID, so comparisons against it must use equals rather
     * than ==.
     */
    private String PlatformID;
    private String Bedroom;  //床型
    private String Facilities;
    /**
     * Unlike the String counts, this is an int and reads 0 if never set, which cannot be told
     * apart from a real zero.
     */
    private int RoomNumber;
    public boolean getIsOnlyNumber() {
        return isOnlyNumber;
    }

    public void setIsOnlyNumber(boolean isOnlyNumber) {
        this.isOnlyNumber = isOnlyNumber;
    }

    public int getRoomNumber() {
        return RoomNumber;
    }

    public void setRoomNumber(int roomNumber) {
        RoomNumber = roomNumber;
    }

    /**
     * Starts false, so it only turns on when code calls setIsOnlyNumber(true).
     */
    private boolean isOnlyNumber = false;  //是否仅显示预定数量

    public String getPlatformID() {
        return PlatformID;
    }

    public void setPlatformID(String platformID) {
        PlatformID = platformID;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getRoomTypeName() {
        return RoomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        RoomTypeName = roomTypeName;
    }

    public int getRoomID() {
        return RoomID;
    }

    public void setRoomID(int roomID) {
        RoomID = roomID;
    }

    public String getRoomTitle() {
        return RoomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        RoomTitle = roomTitle;
    }

    public String getTodayPrice() {
        return TodayPrice;
    }

    public void setTodayPrice(String todayPrice) {
        TodayPrice = todayPrice;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getRoomCzName() {
        return RoomCzName;
    }

    public void setRoomCzName(String roomCzName) {
        RoomCzName = roomCzName;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getBestPersonNum() {
        return BestPersonNum;
    }

    public void setBestPersonNum(String bestPersonNum) {
        BestPersonNum = bestPersonNum;
    }

    public String getRoomTheme() {
        return RoomTheme;
    }

    public void setRoomTheme(String roomTheme) {
        RoomTheme = roomTheme;
    }

    public String getBedroom() {
        return Bedroom;
    }

    public void setBedroom(String bedroom) {
        Bedroom = bedroom;
    }

    public String getFacilities() {
        return Facilities;
    }

    public void setFacilities(String facilities) {
        Facilities = facilities;
    }
}
