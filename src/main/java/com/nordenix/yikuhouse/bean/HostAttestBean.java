/*
 * Holds a host's verification status as four int codes, each with a plain getter and setter.
 */
package com.nordenix.yikuhouse.bean;

/**
 * 房东认证状态bean
 */

public class HostAttestBean {
	/**
	 * An unset code reads as 0, which is none of the listed states 1, 2 or 3.
	 */
	private int CardNo;// 身份证状态 1 审核中 2 审核通过 3 未上传
	private int ID;
	private int phoneNO;
	private int pic;

	public int getCardNo() {
		return CardNo;
	}

	public void setCardNo(int cardNo) {
		CardNo = cardNo;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public int getPhoneNO() {
		return phoneNO;
	}

	public void setPhoneNO(int phoneNO) {
		this.phoneNO = phoneNO;
	}

	public int getPic() {
		return pic;
	}

	public void setPic(int pic) {
		this.pic = pic;
	}

}
