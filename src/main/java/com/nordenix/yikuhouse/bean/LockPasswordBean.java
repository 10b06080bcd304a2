/*
 * Holds the details of a finished order: the room and order IDs, the stay's start and end, the
 * total amount, the lock password, the room title, the owner name and a picture. Every value is a
 * string with plain accessors and no validation.
 */
package com.nordenix.yikuhouse.bean;

/**
 * 已完成订单详情
 *
 */
public class LockPasswordBean 
{
	/**房间ID**/
	private String RoomID;
	/**订单编号**/
	private String OrderID;
	/**入住时间**/
	private String StartTime;
	/**退房时间**/
	private String EndTime;
	/**	总价：点击入住提交订单时候的金额**/
	private String TotalAmount;
	/**密码**/
	private String LockPaw;
	/**标题**/
	private String RoomTitle;
	/**房主**/
	private String RoomCzName;
	/**图片**/
	private String pic;
	
	
	
	public String getRoomID() {
		return RoomID;
	}
	public void setRoomID(String roomID) {
		RoomID = roomID;
	}
	/**
	 * This bean names the order number OrderID, whereas DetailsOrderStatusBean calls its order
	 * number OrderCode.
	 */
	public String getOrderID() {
		return OrderID;
	}
	public void setOrderID(String orderID) {
		OrderID = orderID;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	/**
	 * The total is returned as stored. It is not recomputed from the stay dates.
	 */
	public String getTotalAmount() {
		return TotalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}
	/**
	 * Returns the lock password as stored in plain text. The bean neither masks nor clears it
	 * after it is read.
	 */
	public String getLockPaw() {
		return LockPaw;
	}
	public void setLockPaw(String lockPaw) {
		LockPaw = lockPaw;
	}
	public String getRoomTitle() {
		return RoomTitle;
	}
	public void setRoomTitle(String roomTitle) {
		RoomTitle = roomTitle;
	}
	public String getRoomCzName() {
		return RoomCzName;
	}
	public void setRoomCzName(String roomCzName) {
		RoomCzName = roomCzName;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	
	
	
	
}
