package com.calvorix.http;

/**
 * 异常信息表
 */
public class ExcepMessage {

	/**
	 * 密钥错误
	 */
	public static final int CODE_KEY_ERROR = 1;
	
	/**
	 * 默认异常提示
	 */
	public static final String DEFAULT = "网络已断开，请稍后重试";
}
