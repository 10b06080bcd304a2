package com.nordenix.yikuhouse.bean;

/** 钥匙(门锁密码) */
public class KeysBean {

    private String startTime;
    private String endTime;
    private String totalAmount;
    private String lockPaw;
    private String roomTitle;
    private String roomCzName;
    private String pic;
    private String day;
    private String orderID;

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

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getLockPaw() {
        return lockPaw;
    }

    public void setLockPaw(String lockPaw) {
        this.lockPaw = lockPaw;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getRoomCzName() {
        return roomCzName;
    }

    public void setRoomCzName(String roomCzName) {
        this.roomCzName = roomCzName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
