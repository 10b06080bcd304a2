/*
 * Base contract for response parsers: each subclass turns a raw response string into a
 * ParserResult subtype.
 */
package com.nordenix.yikuhouse.http.parser;

/**
 * HTTP请求异步数据返回封装器
 */
public abstract class ParserBaseManager {

	protected static final String TAG = ParserBaseManager.class.getName();

	/**
	 * 将String中有用的数据转换成javabean或其他结构
	 */
	public abstract ParserResult getResult(String string);

}
