/*
 * Holds one guest order: its room, prices, stay dates, address and coordinates, lock fields,
 * contact phone, status, guests and applied coupons. Nearly every value is a String, amounts,
 * dates and counts included, so parsing and formatting fall to the caller. The exception is
 * CouponInfos, whose amount is an int. Guests come as a list of GuestsBean entries, and coupons
 * come as one nested CouponInfos object.
 */
package com.nordenix.yikuhouse.bean;

import java.util.ArrayList;

/** 房客订单 */
public class CommonOrderBean {

    private String orderID;
    private String uid;
    /**
     * userID has a setter but no getter, so once set it cannot be read through this class.
     */
    private String userID;
    private String roomID;
    private String roomTitle;
    /**
     * totalAmount, todayPrice, roomCash and the other money values are Strings. Compare or sum
     * them only after parsing, because string order differs from numeric order; for example, "9"
     * sorts after "10".
     */
    private String totalAmount;
    private String todayPrice;
    private String bestPersonNum;
    /**
     * htypeRoom and htypeHall can only be written here: they have setters but no getters.
     */
    private String htypeRoom;
    private String htypeHall;
    private String address;
    /**
     * addTime, payTime and failTime also have setters only. startTime and endTime can be read
     * back, in whatever format they were set.
     */
    private String addTime;
    private String payTime;
    private String failTime;
    private String startTime;
    private String endTime;
    /**
     * roomNums has only a setter.
     */
    private String roomNums;
    private String picUrl;
    private String day;
    private String roomCash;
    private String ISCash;
    /**
     * lng and lat are Strings and must be parsed before any numeric use. Note that longitude comes
     * first in the field order.
     */
    private String lng;
    private String lat;
    private String roomCzName;
    private String orderCode;
    private String lightning;
    private String lockPaw;
    /**
     * Nothing here keeps lockStartTime before lockEndTime, or startTime before endTime. Any
     * ordering rule belongs to the caller.
     */
    private String lockStartTime;
    private String lockEndTime;
    private String lockType;
    private String phoneNo;
    private String cityName;
    /**
     * orderStatus is free text here, and no set of allowed values is enforced.
     */
    private String orderStatus;
    /**
     * allCheckInID is a single String kept beside the checkInInfos list. Nothing here keeps it in
     * step with the guests in that list.
     */
    private String allCheckInID;
    /**
     * getCheckInInfos returns the stored list itself, so changes made through it change this
     * order.
     */
    private ArrayList<GuestsBean> checkInInfos;
    /**
     * couponInfos stays null until set, so reading its amount without a null check can throw.
     */
    private CouponInfos couponInfos;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTodayPrice() {
        return todayPrice;
    }

    public void setTodayPrice(String todayPrice) {
        this.todayPrice = todayPrice;
    }

    public String getBestPersonNum() {
        return bestPersonNum;
    }

    public void setBestPersonNum(String bestPersonNum) {
        this.bestPersonNum = bestPersonNum;
    }

    public void setHtypeRoom(String htypeRoom) {
        this.htypeRoom = htypeRoom;
    }

    public void setHtypeHall(String htypeHall) {
        this.htypeHall = htypeHall;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setFailTime(String failTime) {
        this.failTime = failTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setRoomNums(String roomNums) {
        this.roomNums = roomNums;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getRoomCash() {
        return roomCash;
    }

    public void setRoomCash(String roomCash) {
        this.roomCash = roomCash;
    }

    public String getISCash() {
        return ISCash;
    }

    public void setISCash(String ISCash) {
        this.ISCash = ISCash;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getRoomCzName() {
        return roomCzName;
    }

    public void setRoomCzName(String roomCzName) {
        this.roomCzName = roomCzName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getLightning() {
        return lightning;
    }

    public void setLightning(String lightning) {
        this.lightning = lightning;
    }

    public String getLockPaw() {
        return lockPaw;
    }

    public void setLockPaw(String lockPaw) {
        this.lockPaw = lockPaw;
    }

    public String getLockStartTime() {
        return lockStartTime;
    }

    public void setLockStartTime(String lockStartTime) {
        this.lockStartTime = lockStartTime;
    }

    public String getLockEndTime() {
        return lockEndTime;
    }

    public void setLockEndTime(String lockEndTime) {
        this.lockEndTime = lockEndTime;
    }

    public String getLockType() {
        return lockType;
    }

    public void setLockType(String lockType) {
        this.lockType = lockType;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getAllCheckInID() {
        return allCheckInID;
    }

    public void setAllCheckInID(String allCheckInID) {
        this.allCheckInID = allCheckInID;
    }

    public ArrayList<GuestsBean> getCheckInInfos() {
        return checkInInfos;
    }

    public void setCheckInInfos(ArrayList<GuestsBean> checkInInfos) {
        this.checkInInfos = checkInInfos;
    }

    public CouponInfos getCouponInfos() {
        return couponInfos;
    }

    public void setCouponInfos(CouponInfos couponInfos) {
        this.couponInfos = couponInfos;
    }

    /** 订单使用的优惠券 */
    public static class CouponInfos {

        /**
         * couponAmount is an int, so it is 0 when never set, unlike the order's String fields,
         * which default to null.
         */
        private int couponAmount;
        /**
         * couponIds holds all coupon ids in one String. This class does not fix how they are
         * separated.
         */
        private String couponIds;

        public int getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(int couponAmount) {
            this.couponAmount = couponAmount;
        }

        public String getCouponIds() {
            return couponIds;
        }

        public void setCouponIds(String couponIds) {
            this.couponIds = couponIds;
        }
    }
}
