/*
 * Holds a host's profile: picture address, name, sex, birthday, registration time, city, a
 * personal field and phone number, all as Strings.
 */
package com.nordenix.yikuhouse.bean;

/** 房东信息 */
public class HostBean {

    private String userPicUrl;
    private String userName;
    /**
     * sex, birthDay, city and personal have setters only. The readable fields are userPicUrl,
     * userName, regTime and phoneNo.
     */
    private String sex;
    private String birthDay;
    /**
     * regTime is returned exactly as set, with no date parsing or formatting here.
     */
    private String regTime;
    private String city;
    private String personal;
    private String phoneNo;

    public String getUserPicUrl() {
        return userPicUrl;
    }

    public void setUserPicUrl(String userPicUrl) {
        this.userPicUrl = userPicUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPersonal(String personal) {
        this.personal = personal;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
