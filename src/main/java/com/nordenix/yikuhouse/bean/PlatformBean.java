/*
 * Holds a platform's ID, name and image as three Strings with plain getters and setters; it
 * extends nothing, so it carries none of ParserResult's state.
 */
package com.nordenix.yikuhouse.bean;

public class PlatformBean {
	
	private String PlatformID;
	private String PlatformName;
	private String PlatformImg;
	
	/**
	 * PlatformID is a String, so IDs must be compared with equals rather than ==.
	 */
	public String getPlatformID() {
		return PlatformID;
	}
	public void setPlatformID(String platformID) {
		PlatformID = platformID;
	}
	public String getPlatformName() {
		return PlatformName;
	}
	public void setPlatformName(String platformName) {
		PlatformName = platformName;
	}
	public String getPlatformImg() {
		return PlatformImg;
	}
	public void setPlatformImg(String platformImg) {
		PlatformImg = platformImg;
	}
	
	
	

}
