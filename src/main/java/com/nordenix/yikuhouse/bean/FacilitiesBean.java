/*
 * Describes one facility: its ID, name, icon and a flag for whether it is present, each stored as
 * a string.
 */
package com.nordenix.yikuhouse.bean;

/**
 * 设施实体类
 *
 */
public class FacilitiesBean
{
	/** 设施id **/
	private String ConfID;
	/** 名称 **/
	private String ConfName;
	/** 图标 **/
	private String ConfImg;
	/** 是否有 **/
	private String is;
	
	
	public String getConfID()
	{
		return ConfID;
	}
	public void setConfID(String confID)
	{
		ConfID = confID;
	}
	public String getConfName()
	{
		return ConfName;
	}
	public void setConfName(String confName)
	{
		ConfName = confName;
	}
	public String getConfImg()
	{
		return ConfImg;
	}
	public void setConfImg(String confImg)
	{
		ConfImg = confImg;
	}
	/**
	 * The flag is a string, so callers compare text rather than a boolean. An unset flag is null.
	 */
	public String getIs()
	{
		return is;
	}
	public void setIs(String is)
	{
		this.is = is;
	}
	
	
	
}
