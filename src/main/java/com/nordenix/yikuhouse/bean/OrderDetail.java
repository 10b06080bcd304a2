/*
 * Holds the details of one order as a flat mutable record built on ParserResult: order code and
 * status, payment time and amounts, user and room identifiers, stay dates, room and guest counts,
 * host and contact text. Four accessor pairs carry @Override, so ParserResult declares those
 * methods, and calls through a ParserResult reference reach the fields stored here. Money values
 * are Strings, while counts and identifiers are ints that read 0 until set. Fields and accessors
 * are interleaved, so a field may be declared far from its getter.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

public class OrderDetail extends ParserResult {
    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public String getReceivables() {
        return Receivables;
    }

    public void setReceivables(String receivables) {
        Receivables = receivables;
    }

    public String getKZ() {
        return KZ;
    }

    public void setKZ(String kZ) {
        KZ = kZ;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    /**
     * OrderStatus is a raw int with no range check; an unset status reads 0 and cannot be told
     * apart from a status explicitly set to 0.
     */
    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    /**
     * Overrides ParserResult's accessor, so a caller holding this object as a ParserResult still
     * gets the TotalAmount field declared below.
     */
    @Override
    public String getTotalAmount() {
        return TotalAmount;
    }

    @Override
    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public int getAllCheckInID() {
        return AllCheckInID;
    }

    public void setAllCheckInID(int allCheckInID) {
        AllCheckInID = allCheckInID;
    }

    public String getServiceprice() {
        return serviceprice;
    }

    public void setServiceprice(String serviceprice) {
        this.serviceprice = serviceprice;
    }

    public String getCountervail() {
        return countervail;
    }

    public void setCountervail(String countervail) {
        this.countervail = countervail;
    }

    public String getCash() {
        return Cash;
    }

    public void setCash(String cash) {
        Cash = cash;
    }

    /**
     * Commission, Receivables, Cash, TotalAmount and the other amounts are Strings, so summing or
     * comparing them requires parsing and handling null.
     */
    private String Commission;  //船长的提成
    private String Receivables; //船长的应收款
    private String KZ;  //卡啦币
    private String Uid; //用户id
    /**
     * Kept as a String, so the codes must be compared as text with equals, not as numbers.
     */
    private String Sex; // 0 保密  1 男 2 女
    public String getHostName() {
        return HostName;
    }

    public void setHostName(String hostName) {
        HostName = hostName;
    }

    private String HostName;  //房主姓名
    /**
     * UserID is an int while Uid is a String; they are set separately and nothing here keeps them
     * in step.
     */
    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    /**
     * Overrides ParserResult's room ID accessors; they read and write the RoomID field declared in
     * this class.
     */
    @Override
    public int getRoomID() {
        return RoomID;
    }

    @Override
    public void setRoomID(int roomID) {
        RoomID = roomID;
    }

    /**
     * Also overridden, so a ParserResult reference reads the RoomTitle stored in this class.
     */
    @Override
    public String getRoomTitle() {
        return RoomTitle;
    }

    @Override
    public void setRoomTitle(String roomTitle) {
        RoomTitle = roomTitle;
    }

    private String OrderCode;  //订单编码
    private int OrderStatus;
    private String PayTime;
    private String TotalAmount;

    /**
     * AllCheckInID, UserID and RoomID are primitive ints and read 0 when never supplied.
     */
    private int AllCheckInID;
    private int UserID;
    private int RoomID;
    private String RoomTitle;


    public int getHtypeRoom() {
        return HtypeRoom;
    }

    public void setHtypeRoom(int htypeRoom) {
        HtypeRoom = htypeRoom;
    }

    public int getHtypeHall() {
        return HtypeHall;
    }

    public void setHtypeHall(int htypeHall) {
        HtypeHall = htypeHall;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getRenNums() {
        return RenNums;
    }

    public void setRenNums(int renNums) {
        RenNums = renNums;
    }
    private int HtypeRoom;  //卧室数量
    private int HtypeHall; //厅堂数量
    /**
     * RenNums and RoomNums are separate ints; nothing here keeps either consistent with HtypeRoom
     * or HtypeHall.
     */
    private int RenNums; //总人数
    private String Address;
    private String countervail;  //现金抵消
    private String serviceprice;  //服务费
    /**
     * StartTime, EndTime, PayTime and FailTime are all raw text, so any date arithmetic needs the
     * caller to parse them first.
     */
    private String StartTime;
    private String EndTime;
    private int RoomNums;
    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getRoomNums() {
        return RoomNums;
    }

    public void setRoomNums(int roomNums) {
        RoomNums = roomNums;
    }

    private String Cash;   //现金余额
    private String FailTime;
    public String getFailTime() {
        return FailTime;
    }

    public void setFailTime(String failTime) {
        FailTime = failTime;
    }

    private String Remark;
    private String PicUrl;
    private String PhoneNo;
    /**
     * day is plain text like the time fields; nothing here derives it from StartTime or EndTime.
     */
    private String day;

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
