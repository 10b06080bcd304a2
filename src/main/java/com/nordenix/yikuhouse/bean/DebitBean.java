/*
 * Holds one used-loan record: the KD and KDH fields, a balance, a receipt name and type, and a
 * remark. All of them are strings with plain accessors.
 */
package com.nordenix.yikuhouse.bean;

/**
 * 已使用借款
 *
 */
public class DebitBean 
{
	/**
	 * KD and KDH carry no documenting notes, and they are stored and returned unchanged.
	 */
	private String KD;
	private String KDH;
	/**借款余额**/
	private String ReceiptBalance;
	/**收据名称**/
	private String ReceiptName;
	/**收据类型**/
	private String ReceiptType;
	/**备注**/
	private String Remark;
	
	
	public String getReceiptType() {
		return ReceiptType;
	}
	public void setReceiptType(String receiptType) {
		ReceiptType = receiptType;
	}
	public String getReceiptName() {
		return ReceiptName;
	}
	public void setReceiptName(String receiptName) {
		ReceiptName = receiptName;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getKD() {
		return KD;
	}
	public void setKD(String kD) {
		KD = kD;
	}
	public String getKDH() {
		return KDH;
	}
	public void setKDH(String kDH) {
		KDH = kDH;
	}
	/**
	 * The balance is a string, so any arithmetic on it needs parsing first. An unset balance is
	 * null.
	 */
	public String getReceiptBalance() {
		return ReceiptBalance;
	}
	public void setReceiptBalance(String receiptBalance) {
		ReceiptBalance = receiptBalance;
	}
	
}
