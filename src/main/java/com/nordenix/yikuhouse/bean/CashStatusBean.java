/*
 * Pairs two string values about a cash refund, CashPay and CashStatus, with plain accessors and no
 * validation.
 */
package com.nordenix.yikuhouse.bean;

/**
 * 已经 退 过 款
 *
 */
public class CashStatusBean 
{
	private String CashPay;
	private String CashStatus;
	public String getCashPay()
	{
		return CashPay;
	}
	public void setCashPay(String cashPay)
	{
		CashPay = cashPay;
	}
	public String getCashStatus()
	{
		return CashStatus;
	}
	public void setCashStatus(String cashStatus)
	{
		CashStatus = cashStatus;
	}
	
	
}
