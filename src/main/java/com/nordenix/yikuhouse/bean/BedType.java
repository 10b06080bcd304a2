/*
 * Holds one bed type as an id, a display name, an image reference and a status. Status has a
 * setter but no getter, so code outside this class can write it but cannot read it back.
 */
package com.nordenix.yikuhouse.bean;

/** 床型 */
public class BedType {

    private String bedID;
    private String bedName;
    private String confImg;
    private String status;

    public String getBedID() {
        return bedID;
    }

    public void setBedID(String bedID) {
        this.bedID = bedID;
    }

    public String getBedName() {
        return bedName;
    }

    public void setBedName(String bedName) {
        this.bedName = bedName;
    }

    public String getConfImg() {
        return confImg;
    }

    public void setConfImg(String confImg) {
        this.confImg = confImg;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
