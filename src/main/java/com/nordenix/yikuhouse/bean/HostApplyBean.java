/*
 * ParserResult subclass holding a host application: user id, ID image, bank name and bank number,
 * a number field, ID number and user name. Every field has a setter and none has a getter, so
 * values can be written into an instance but not read back through this class.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

/** 房东申请信息 */
public class HostApplyBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private String userID;
    private String IDImg;
    private String bankName;
    private String bankNumber;
    private String number;
    private String IDNumber;
    private String userName;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setIDImg(String IDImg) {
        this.IDImg = IDImg;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
