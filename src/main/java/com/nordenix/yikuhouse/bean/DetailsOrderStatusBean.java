/*
 * Carries the full detail of one order as parsed from the server: payment and refund state, fees,
 * room and address, stay dates, guest count, coupon flags and the order's comments. It extends
 * ParserResult, and its TotalAmount, RoomID and RoomTitle accessors are marked @Override. A call
 * through a ParserResult reference therefore reads and writes this class's own fields. Status
 * codes and coupon flags are ints that read 0 when unset, while amounts stay as strings. Several
 * fields are declared after the accessors that use them, which Java allows.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

/**
 * 订单详情bean
 * 
 * 
 */
public class DetailsOrderStatusBean extends ParserResult {

	/**
	 * Lightning, Commission, Receivables and RoomCash have no documenting notes. Each is a string
	 * that is held and returned unchanged.
	 */
	private String Lightning;

	private String Commission;

	private String Receivables;

	private String RoomCash;

	/**
	 * Holds the comments on this order as CommentContent entries, and it is null until
	 * setCommentContents runs. The getter returns the same list object, so any change made through
	 * it alters this bean.
	 */
	private List<CommentContent> commentContents;

	public String getUid() {
		return Uid;
	}

	public void setUid(String uid) {
		Uid = uid;
	}

	public String getFailTime() {
		return FailTime;
	}

	public void setFailTime(String failTime) {
		this.FailTime = failTime;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		this.Remark = remark;
	}

	/** 微信昵称 **/
	private String HostName;

	public String getHostName() {
		return HostName;
	}

	public void setHostName(String hostName) {
		this.HostName = hostName;
	}

	/**
	 * Returns the refund state unparsed, so callers must compare strings such as "1" rather than
	 * ints. An unknown code passes through unchanged.
	 */
	public String getISCash() {
		return ISCash;
	}

	public void setISCash(String iSCash) {
		this.ISCash = iSCash;
	}

	/** 0 预订成功状态1 退款中，2退款成功 **/
	private String ISCash;

	/** 退款，服务费 手续费的总和 **/
	private String retreat_cash;

	/**
	 * The combined amount is stored as received. It is not summed here from Cash, serviceprice or
	 * any other field.
	 */
	public String getRetreat_cash() {
		return retreat_cash;
	}

	public void setRetreat_cash(String retreat_cash) {
		this.retreat_cash = retreat_cash;
	}

	/** 0表示不显示，1表示显示入住人信息按钮 **/
	private String ISretreat;

	/**
	 * This is also a string flag, and a value other than the two listed codes is returned
	 * unchanged.
	 */
	public String getISretreat() {
		return ISretreat;
	}

	public void setISretreat(String iSretreat) {
		this.ISretreat = iSretreat;
	}

	public String getLightning() {
		return Lightning;
	}

	public void setLightning(String lightning) {
		Lightning = lightning;
	}

	public String getCommission() {
		return Commission;
	}

	public void setCommission(String commission) {
		Commission = commission;
	}

	public String getReceivables() {
		return Receivables;
	}

	public void setReceivables(String receivables) {
		Receivables = receivables;
	}

	public String getRoomCash() {
		return RoomCash;
	}

	public void setRoomCash(String roomCash) {
		RoomCash = roomCash;
	}

	public List<CommentContent> getCommentContents() {
		return commentContents;
	}

	public void setCommentContents(List<CommentContent> commentContents) {
		this.commentContents = commentContents;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	/** 支付时间 **/
	private String PayTime;
	/** 订单状态 1 已预约 2等待办理入住 3 已办理入住 4已退房 5已退款 6等待入住 **/
	private int OrderStatus;
	/** 押金 所退的押金 **/
	private String Cash;
	/** 用户ID **/
	private int UserID;
	/** 房间ID **/
	private int RoomID;
	/** 房间标题 **/
	private String RoomTitle;
	/** 卧室 **/
	private int HtypeRoom;
	/** 客厅 **/
	private int HtypeHall;
	/** 房间地址 **/
	private String Address;
	/** 租客手机号码 **/
	private String PhoneNo;
	/** 入住天数 **/
	private String Day;
	/** 订单编号 **/
	private String OrderCode;
	/** 开始时间 **/
	private String StartTime;
	/** 结束时间 **/
	private String EndTime;
	/** 入住人数 **/
	private String RenNums;
	/** 所退的押金 **/
	private String KZ;

	/** 未找到 ； 跳转到APP进行退款 暂时不使用 **/
	private String Telephone;

	/** 0没绑定卡券 1绑定卡券 **/
	private int DZ;

	/** 房间图片 **/
	private String PictureUrl;

	/** 预订数量 **/
	private int RoomNums;
	/** 总价 **/
	private String TotalAmount;

	/** 用户id **/
	private int AllCheckInID;

	/**
	 * Uid is a string and is a separate field from the int fields UserID and AllCheckInID. None of
	 * them fills in another.
	 */
	private String Uid;

	private String FailTime;

	private String Remark;

	/**
	 * AllCheckInID is an int, so a missing value reads as 0 rather than null.
	 */
	public int getAllCheckInID() {
		return AllCheckInID;
	}

	public void setAllCheckInID(int allCheckInID) {
		AllCheckInID = allCheckInID;
	}

	public String getServiceprice() {
		return serviceprice;
	}

	public void setServiceprice(String serviceprice) {
		this.serviceprice = serviceprice;
	}

	/**
	 * serviceprice is declared after its accessors and is kept as a string, like the other
	 * amounts.
	 */
	private String serviceprice;

	/**
	 * Overrides the parent's accessor, so it returns this class's TotalAmount even when called
	 * through a ParserResult reference.
	 */
	@Override
	public String getTotalAmount() {
		return TotalAmount;
	}

	/**
	 * Writes only this class's field. Because super is not called, the parent's implementation of
	 * this setter does not run.
	 */
	@Override
	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}

	/** 1 使用卡券 0没使用 **/
	private int countervail;

	/**
	 * An unset value reads as 0, the same as "not used", so the two cases cannot be told apart.
	 */
	public int getCountervail() {
		return countervail;
	}

	public void setCountervail(int countervail) {
		this.countervail = countervail;
	}

	private String Sex;

	/**
	 * An order whose status was never set reads 0, which falls outside the 1 to 6 codes listed in
	 * the field note.
	 */
	public int getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.OrderStatus = orderStatus;
	}

	public String getPayTime() {
		return PayTime;
	}

	public void setPayTime(String payTime) {
		this.PayTime = payTime;
	}

	public String getCash() {
		return Cash;
	}

	public void setCash(String cash) {
		Cash = cash;
	}

	/**
	 * Overrides the parent's accessor, so dispatch through a ParserResult reference returns this
	 * int field, which defaults to 0.
	 */
	@Override
	public int getRoomID() {
		return RoomID;
	}

	@Override
	public void setRoomID(int roomID) {
		this.RoomID = roomID;
	}

	/**
	 * Overrides the parent's accessor, so the title comes from this class's own field.
	 */
	@Override
	public String getRoomTitle() {
		return RoomTitle;
	}

	@Override
	public void setRoomTitle(String roomTitle) {
		this.RoomTitle = roomTitle;
	}

	/**
	 * The bedroom and hall counts are ints here and default to 0, while DetailRoomsBean keeps the
	 * same counts as strings.
	 */
	public int getHtypeRoom() {
		return HtypeRoom;
	}

	public void setHtypeRoom(int htypeRoom) {
		this.HtypeRoom = htypeRoom;
	}

	public int getHtypeHall() {
		return HtypeHall;
	}

	public void setHtypeHall(int htypeHall) {
		this.HtypeHall = htypeHall;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		this.Address = address;
	}

	public String getRenNums() {
		return RenNums;
	}

	public void setRenNums(String renNums) {
		this.RenNums = renNums;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		this.StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		this.EndTime = endTime;
	}

	public int getRoomNums() {
		return RoomNums;
	}

	public void setRoomNums(int roomNums) {
		this.RoomNums = roomNums;
	}

	public String getPictureUrl() {
		return PictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.PictureUrl = pictureUrl;
	}

	public String getPhoneNo() {
		return PhoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.PhoneNo = phoneNo;
	}

	/**
	 * Day holds the stay length as a string, and it is not computed from StartTime and EndTime.
	 */
	public String getDay() {
		return Day;
	}

	public void setDay(String day) {
		Day = day;
	}

	public String getOrderCode() {
		return OrderCode;
	}

	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}

	/**
	 * KZ and Cash are separate fields, even though both notes describe a refunded deposit. Each
	 * setter updates only its own field.
	 */
	public String getKZ() {
		return KZ;
	}

	public void setKZ(String kZ) {
		KZ = kZ;
	}

	public String getTelephone() {
		return Telephone;
	}

	public void setTelephone(String telephone) {
		Telephone = telephone;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	/**
	 * DZ marks a bound coupon and is a separate value from countervail, which marks a coupon as
	 * used. Both read 0 when unset.
	 */
	public int getDZ() {
		return DZ;
	}

	public void setDZ(int dZ) {
		DZ = dZ;
	}

}
