/*
 * Result object listing a landlord's door-lock passwords as LockPasswordBean entries, each with
 * room, order, stay dates and password; the list is stored and returned by reference.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

/** 房东的门锁密码列表 */
public class LockPawLandlordBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private List<LockPasswordBean> lockPawLandlord;

    public List<LockPasswordBean> getLockPawLandlord() {
        return lockPawLandlord;
    }

    public void setLockPawLandlord(List<LockPasswordBean> lockPawLandlord) {
        this.lockPawLandlord = lockPawLandlord;
    }
}
