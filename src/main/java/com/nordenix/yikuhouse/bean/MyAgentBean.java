/*
 * Holds one agent record as six strings, each read and written through a plain getter and setter
 * with no checks.
 */
package com.nordenix.yikuhouse.bean;

/**
 * 代理实体类
 */
public class MyAgentBean {
	private String sqzt;
	private String dljsrq;
	private String dlksrq;
	private String dlqy;
	/**
	 * ID is the only field named in upper case, and its accessors are getID and setID.
	 */
	private String ID;
	private String xingming;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getSqzt() {
		return sqzt;
	}

	public void setSqzt(String sqzt) {
		this.sqzt = sqzt;
	}

	public String getDlqy() {
		return dlqy;
	}

	public void setDlqy(String dlqy) {
		this.dlqy = dlqy;
	}

	public String getDlksrq() {
		return dlksrq;
	}

	public void setDlksrq(String dlksrq) {
		this.dlksrq = dlksrq;
	}

	public String getDljsrq() {
		return dljsrq;
	}

	public void setDljsrq(String dljsrq) {
		this.dljsrq = dljsrq;
	}

	public String getXingming() {
		return xingming;
	}

	public void setXingming(String xingming) {
		this.xingming = xingming;
	}
}
