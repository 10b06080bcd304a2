/*
 * Four string values describing a listing: rental type (cz), platform, house type and theme, as
 * wrapped by ModifyRoomTypeBean.
 */
package com.nordenix.yikuhouse.bean;

/** 房源的出租类型、平台、房屋类型和主题 */
public class RoomType {

    /**
     * All four values are independent and may be null; nothing here checks them against the option
     * lists held by the Modify*Bean classes.
     */
    private String cz;
    private String platform;
    private String type;
    private String theme;

    public String getCz() {
        return cz;
    }

    public void setCz(String cz) {
        this.cz = cz;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
