/*
 * Describes one bank account in the user's account list: the main bank, card number, bank name, an
 * ID that selects the picture, and the account type. It implements Serializable and holds only
 * String fields, so Java object serialization can write an instance whole.
 */
package com.nordenix.yikuhouse.bean;

import java.io.Serializable;

/**
 * 我的账户返回银行列表
 */
public class MyBankBean implements Serializable{
	private String MainBank;
	private String CardNo; //卡号
	private String CardName;  //银行名字
	private String BankID; //对应图片id
	private String BillingType;  //账户类型

	public String getMainBank() {
		return MainBank;
	}

	public void setMainBank(String mainBank) {
		MainBank = mainBank;
	}

	public String getCardNo() {
		return CardNo;
	}

	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}

	public String getCardName() {
		return CardName;
	}

	public void setCardName(String cardName) {
		CardName = cardName;
	}

	public String getBankID() {
		return BankID;
	}

	public void setBankID(String bankID) {
		BankID = bankID;
	}

	public String getBillingType() {
		return BillingType;
	}

	public void setBillingType(String billingType) {
		BillingType = billingType;
	}
}
