/*
 * Plain holder pairing a bank's code with its display name. Both stay null until set.
 */
package com.nordenix.yikuhouse.bean;

/** 可绑定的银行 */
public class BankInfoBean {

    private String bankCode;
    private String bankName;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
