/*
 * Holds the bed and room layout shown with a comment: recommended guests, bedroom, bed and two
 * bathroom fields. Each is a string that the caller sets and reads back unchanged.
 */
package com.nordenix.yikuhouse.bean;

/**
 * 评论的床型
 * 
 * 
 */
public class BedBean {
	/** 推荐入住人 **/
	private String BestPersonNum;
	/**房间**/
	private String Bedroom;
	/**床**/
	private String bed;
	/**自带浴室**/
	private String HtypeToilet;
	/**独立浴室**/
	private String HtypeToiletB;
	
	
	
	public String getBestPersonNum() {
		return BestPersonNum;
	}

	public void setBestPersonNum(String bestPersonNum) {
		BestPersonNum = bestPersonNum;
	}

	public String getBedroom() {
		return Bedroom;
	}

	public void setBedroom(String bedroom) {
		Bedroom = bedroom;
	}

	public String getBed() {
		return bed;
	}

	public void setBed(String bed) {
		this.bed = bed;
	}

	public String getHtypeToilet() {
		return HtypeToilet;
	}

	public void setHtypeToilet(String htypeToilet) {
		HtypeToilet = htypeToilet;
	}

	/**
	 * HtypeToiletB is a separate field from HtypeToilet, and neither is derived from the other.
	 */
	public String getHtypeToiletB() {
		return HtypeToiletB;
	}

	public void setHtypeToiletB(String htypeToiletB) {
		HtypeToiletB = htypeToiletB;
	}

	

}
