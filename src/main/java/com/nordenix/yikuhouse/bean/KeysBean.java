/*
 * Door-lock password record that adds a nights-stayed value, kept as a string, to
 * LockPasswordBean's fields.
 */
package com.nordenix.yikuhouse.bean;

/** 钥匙(门锁密码)：订单的门锁密码，加上入住晚数 */
public class KeysBean extends LockPasswordBean {

    private String day;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
