/*
 * Keeps one int count in a public static field, shared by all code in the process and starting at
 * 0.
 */
package com.nordenix.yikuhouse.bean;

public class EdtCheckEntity {

    public static int checkNum;

    public static int getCheckNum() {
		return checkNum;
	}

	public static void setCheckNum(int checkNum) {
		EdtCheckEntity.checkNum = checkNum;
	}
}
