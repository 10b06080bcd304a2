/*
 * Extends ParserResult with a gender and a name. It has three constructors: one for the two data
 * values, an empty one, and one for the status and error details, which it hands to the parent.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

public class DetailsGenderBean extends ParserResult {
	
	private String Gender;
	private String ChInName;
	
	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		this.Gender = gender;
	}

	public String getChInName() {
		return ChInName;
	}

	public void setChInName(String chInName) {
		this.ChInName = chInName;
	}

	@Override
	public String toString() {
		// The text begins with the label OrderDetailsGenderBean rather than this class's own name.
		return "OrderDetailsGenderBean [ChInName=" + ChInName + ", Gender="
				+ Gender + "]";
	}

	public DetailsGenderBean(String chInName, String gender) {
		super();
		this.ChInName = chInName;
		this.Gender = gender;
	}

	public DetailsGenderBean() {
		super();
	}

	/**
	 * Fills only the inherited status, error code and error text, leaving the gender and the name
	 * null.
	 */
	public DetailsGenderBean(int status, int errorcode, String errortext) {
		super(status, errorcode, errortext);
	}



}
