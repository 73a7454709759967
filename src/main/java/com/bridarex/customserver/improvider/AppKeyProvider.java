/*
 * Gives the IM SDK one fixed app key: five constants go into an array, and the entry at index 4 is
 * exposed as appKey and returned by initAppKey.
 */
package com.bridarex.customserver.improvider;

import com.elraro.zthome.libopenim.provider.IAliYWConfigProvider;

public class AppKeyProvider implements IAliYWConfigProvider {
	private final static String appKeyOne = "<OPENIM_APP_KEY_1>";
	private final static String appKeyTwo = "<OPENIM_APP_KEY_2>";
	private final static String appKeyThree = "<OPENIM_APP_KEY_3>";
	private final static String appKeyFour = "<OPENIM_APP_KEY_4>";
	private final static String appKeyFive = "<OPENIM_APP_KEY_4>";
	static String[] appKeys = new String[]{appKeyOne,appKeyTwo,appKeyThree,appKeyFour,appKeyFive};
	/**
	 * Static fields initialize in source order, so appKeys is filled before it is indexed here.
	 * Changing which key is used means changing this index, which must stay within 0..4.
	 */
	public final static String appKey = appKeys[4];
	
	public AppKeyProvider(){

	}
	@Override
	public String initAppKey() {
		return appKey;
	}
}
