/*
 * Result object listing a listing's verification badges. Each VerificationIconBean pairs an image
 * string with a name, and the whole list is stored and returned by reference, or null until it is
 * set.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

/** 房源认证标识 */
public class RoomVerificationBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private ArrayList<VerificationIconBean> verificationIconBeen;

    public ArrayList<VerificationIconBean> getVerificationIconBeen() {
        return verificationIconBeen;
    }

    public void setVerificationIconBeen(ArrayList<VerificationIconBean> verificationIconBeen) {
        this.verificationIconBeen = verificationIconBeen;
    }
}
