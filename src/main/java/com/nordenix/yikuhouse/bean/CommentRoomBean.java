/*
 * Holds a room's title along with its scores for equipment, environment, service and hygiene, plus
 * an overall rate, each as an unparsed string. The overall rate is set on its own and is not
 * computed from the four category scores.
 */
package com.nordenix.yikuhouse.bean;

/**
 * 评论没列所化的房间类
 * 
 *
 */
public class CommentRoomBean
{
	/** 房间标题 **/
	private String RoomTitle;
	/** 设施 **/
	private String Equipment;
	/** 环境 **/
	private String Environment;
	/** 服务 **/
	private String Service;
	/** 卫生 **/
	private String Hygience;
	/** 评分 **/
	private String Rate;
	
	public String getRoomTitle()
	{
		return RoomTitle;
	}
	public void setRoomTitle(String roomTitle)
	{
		RoomTitle = roomTitle;
	}
	public String getEquipment()
	{
		return Equipment;
	}
	public void setEquipment(String equipment)
	{
		Equipment = equipment;
	}
	public String getEnvironment()
	{
		return Environment;
	}
	public void setEnvironment(String environment)
	{
		Environment = environment;
	}
	public String getService()
	{
		return Service;
	}
	public void setService(String service)
	{
		Service = service;
	}
	/**
	 * The accessor names follow the field's spelling, so callers must use getHygience and
	 * setHygience.
	 */
	public String getHygience()
	{
		return Hygience;
	}
	public void setHygience(String hygience)
	{
		Hygience = hygience;
	}
	public String getRate()
	{
		return Rate;
	}
	public void setRate(String rate)
	{
		Rate = rate;
	}
	
	
}
