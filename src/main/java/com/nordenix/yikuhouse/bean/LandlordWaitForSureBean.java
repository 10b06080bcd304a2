/*
 * Result object for a landlord's orders awaiting confirmation, held as WFSOrderStatusBean entries;
 * getTheOrderStatus returns the same reference setTheOrderStatus stored, or null if unset.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

/** 房东待确认订单 */
public class LandlordWaitForSureBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private ArrayList<WFSOrderStatusBean> theOrderStatus;

    public void setTheOrderStatus(ArrayList<WFSOrderStatusBean> theOrderStatus) {
        this.theOrderStatus = theOrderStatus;
    }

    public ArrayList<WFSOrderStatusBean> getTheOrderStatus() {
        return theOrderStatus;
    }
}
