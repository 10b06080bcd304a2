/*
 * Holds one check-in person's ChInName and Gender as strings with plain getters and setters.
 */
package com.nordenix.yikuhouse.bean;

public class LivePeopleBean {
	private String ChInName;
	private String Gender;

	public String getChInName() {
		return ChInName;
	}

	public void setChInName(String chInName) {
		ChInName = chInName;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

}
