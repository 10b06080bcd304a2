/*
 * Describes one transaction record with an amount, a remark code, a time and an int type, all
 * passed through plain accessors.
 */
package com.nordenix.yikuhouse.bean;

public class KbiBean {
	private String KBprice;// 金额
	/**
	 * Because the remark is text, codes such as "0" or "6" must be compared with equals; the int
	 * type is kept apart in KBtype.
	 */
	private String KBremark;// 0:订单支付 3:取消订单退款 5:入住成功时转入到可用收益 6:订单退款
	private String KBtime;// 时间
	private int KBtype;// 交易类型

	public int getKBtype() {
		return KBtype;
	}

	public void setKBtype(int kBtype) {
		KBtype = kBtype;
	}

	public String getKBremark() {
		return KBremark;
	}

	public void setKBremark(String kBremark) {
		KBremark = kBremark;
	}

	public String getKBprice() {
		return KBprice;
	}

	public void setKBprice(String kBprice) {
		KBprice = kBprice;
	}

	public String getKBtime() {
		return KBtime;
	}

	public void setKBtime(String kBtime) {
		KBtime = kBtime;
	}

}
