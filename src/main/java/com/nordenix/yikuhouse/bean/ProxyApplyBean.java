/*
 * Holds one agency application as sixteen String fields, each with a getter and setter, and
 * extends ParserResult, so an instance can be passed wherever a ParserResult is expected. Nothing
 * is parsed, trimmed or checked: an unset field reads back as null, and the dates, ID number,
 * phone and email stay in the exact text given.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

/**
 * 代理佣金申请bean
 * 
 *
 */
public class ProxyApplyBean extends ParserResult{
	 private String UserID;			//用户UserID
	 private String ZhCode;
	 private String dlsdj;			//代理等级
	 private String xingming;		//姓名
	 private String xingbie;		//性别
	 private String sfzh;			//身份证号码
	 private String IDimg;			//身份证照片链接，多个照片时以|#|分隔
	 private String dzyx;			//电子邮箱
	 private String sjhm;			//手机号码
	 private String gsmc;			//公司名称
	 private String xxdz;			//详细地址
	 private String dlqy;			//代理区域
	 private String dlksrq;			//代理开始日期
	 private String dljsrq;			//代理结束日期
	 private String RoomCode;		//房源编号
	 private String tszcm;			//推荐注册码
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getZhCode() {
		return ZhCode;
	}
	public void setZhCode(String zhCode) {
		ZhCode = zhCode;
	}
	public String getDlsdj() {
		return dlsdj;
	}
	public void setDlsdj(String dlsdj) {
		this.dlsdj = dlsdj;
	}
	public String getXingming() {
		return xingming;
	}
	public void setXingming(String xingming) {
		this.xingming = xingming;
	}
	public String getXingbie() {
		return xingbie;
	}
	public void setXingbie(String xingbie) {
		this.xingbie = xingbie;
	}
	public String getSfzh() {
		return sfzh;
	}
	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}
	public String getIDimg() {
		return IDimg;
	}
	/**
	 * The photo-link string is stored and returned unchanged, and nothing here joins or splits it.
	 * A caller holding several links must insert the separator itself, and one that splits must
	 * escape it, because | is special in String.split regular expressions.
	 */
	public void setIDimg(String iDimg) {
		IDimg = iDimg;
	}
	public String getDzyx() {
		return dzyx;
	}
	public void setDzyx(String dzyx) {
		this.dzyx = dzyx;
	}
	public String getSjhm() {
		return sjhm;
	}
	public void setSjhm(String sjhm) {
		this.sjhm = sjhm;
	}
	public String getGsmc() {
		return gsmc;
	}
	public void setGsmc(String gsmc) {
		this.gsmc = gsmc;
	}
	public String getXxdz() {
		return xxdz;
	}
	public void setXxdz(String xxdz) {
		this.xxdz = xxdz;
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
	/**
	 * The start and end dates are free text; no check ensures either one parses or that dlksrq
	 * comes before dljsrq.
	 */
	public void setDlksrq(String dlksrq) {
		this.dlksrq = dlksrq;
	}
	public String getDljsrq() {
		return dljsrq;
	}
	public void setDljsrq(String dljsrq) {
		this.dljsrq = dljsrq;
	}
	public String getRoomCode() {
		return RoomCode;
	}
	public void setRoomCode(String roomCode) {
		RoomCode = roomCode;
	}
	public String getTszcm() {
		return tszcm;
	}
	public void setTszcm(String tszcm) {
		this.tszcm = tszcm;
	}
	 
	
	 
}
