/*
 * Holds five text figures on top of ParserResult: TBalance, BankNum, CouponNum, KBalance and
 * integral.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

public class ParserPurseBean extends ParserResult {

	private static final long serialVersionUID = 1L;

	public String getTBalance() {
		return TBalance;
	}

	public void setTBalance(String tBalance) {
		TBalance = tBalance;
	}

	private String TBalance;

	public String getBankNum() {
		return BankNum;
	}

	public void setBankNum(String bankNum) {
		BankNum = bankNum;
	}

	public String getCouponNum() {
		return CouponNum;
	}

	public void setCouponNum(String couponNum) {
		CouponNum = couponNum;
	}

	/**
	 * The KBalance accessors override ParserResult's, so reading it through a ParserResult
	 * reference returns the KBalance field declared in this class.
	 */
	@Override
	public String getKBalance() {
		return KBalance;
	}

	@Override
	public void setKBalance(String kBalance) {
		KBalance = kBalance;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	/**
	 * All four share one declaration and start null; every figure here is text and needs parsing
	 * before arithmetic.
	 */
	private String BankNum, CouponNum, KBalance, integral;
}
