/*
 * Holds a parsed guest order detail response: the order detail, a list of LivePeopleBean entries
 * and refund information, added to the fields that ParserResult carries. Each field stays null
 * until its setter is called.
 */
package com.nordenix.yikuhouse.adapter;

import com.nordenix.yikuhouse.bean.GuestOrderDetailBean;
import com.nordenix.yikuhouse.bean.LivePeopleBean;
import com.nordenix.yikuhouse.bean.RefundBean;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

public class ParseGuestOrderDetailBean extends ParserResult{
	/**
	 * A fixed serialVersionUID keeps serialized instances compatible only while this value stays
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private GuestOrderDetailBean detailBean;
	private List<LivePeopleBean> list;
	private RefundBean refund;
	
	
	public GuestOrderDetailBean getDetailBean() {
		return detailBean;
	}
	public void setDetailBean(GuestOrderDetailBean detailBean) {
		this.detailBean = detailBean;
	}
	public List<LivePeopleBean> getList() {
		return list;
	}
	public void setList(List<LivePeopleBean> list) {
		this.list = list;
	}
	
	public RefundBean getRefund() {
		return refund;
	}
	public void setRefund(RefundBean refund) {
		this.refund = refund;
	}
	
}
