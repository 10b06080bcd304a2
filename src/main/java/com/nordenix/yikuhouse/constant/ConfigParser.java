/*
 * Holds the names of the result and message fields in a server response, and the result values 0
 * for success and 1 for failure.
 */
package com.nordenix.yikuhouse.constant;

public class ConfigParser {

	// 接口的错误码，0为请求成功，1为请求失败
	public static final String RESULT_NAME_ERRORCODE = "result";
	// 更新字段名
	public static final String RESULT_NAME_ERRORCODE_UPDATE = "update";
	// 请求成功
	public static final int RESULT_VALUE_SUCCESS = 0;
	// 信息
	public static final String RESULT_NAME_ERRORTEXT = "error";
	// 请求失败
	public static final int RESULT_VALUE_FAILED = 1;
}
