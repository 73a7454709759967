/*
 * Shared error constants; HttpHelper reports DEFAULT as the error message when the device has no
 * network connection.
 */
package com.quatevex.core.http;

public class ExcepMessage {
	public static final int CODE_KEY_ERROR = 0x01;
	public static final String DEFAULT = "网络已断开，请稍后重试";
}
