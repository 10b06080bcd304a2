/*
 * Result object for bank cards and balance: a list of MyBankBean cards plus one BankCig object.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

/** 银行卡与余额信息 */
public class ShowBankBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private ArrayList<MyBankBean> bank;
    /**
     * This single BankCig object is set apart from the card list, so either one may be null while
     * the other is filled.
     */
    private BankCig bankCigs;

    public ArrayList<MyBankBean> getBank() {
        return bank;
    }

    public void setBank(ArrayList<MyBankBean> bank) {
        this.bank = bank;
    }

    public BankCig getBankCigs() {
        return bankCigs;
    }

    public void setBankCigs(BankCig bankCigs) {
        this.bankCigs = bankCigs;
    }
}
