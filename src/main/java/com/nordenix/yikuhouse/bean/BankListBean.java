/*
 * ParserResult subclass wrapping a list of BankInfoBean entries, each a code and name pair. The
 * list is null until setBankInfoBeans supplies it.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

/** 可绑定的银行列表 */
public class BankListBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private ArrayList<BankInfoBean> bankInfoBeans;

    public ArrayList<BankInfoBean> getBankInfoBeans() {
        return bankInfoBeans;
    }

    public void setBankInfoBeans(ArrayList<BankInfoBean> bankInfoBeans) {
        this.bankInfoBeans = bankInfoBeans;
    }
}
