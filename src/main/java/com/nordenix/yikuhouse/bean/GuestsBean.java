/*
 * Holds one guest: a check-in id, a name, an ID kind and an ID number, all strings, plus an int
 * index.
 */
package com.nordenix.yikuhouse.bean;

/** 入住人 */
public class GuestsBean {

    private String checkInID;
    private String name;
    private String IDKind;
    private String idNum;
    /**
     * index can be set but not read back here, and it is 0 when never set.
     */
    private int index;

    public String getCheckInID() {
        return checkInID;
    }

    public void setCheckInID(String checkInID) {
        this.checkInID = checkInID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIDKind() {
        return IDKind;
    }

    public void setIDKind(String IDKind) {
        this.IDKind = IDKind;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
