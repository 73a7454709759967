package com.quatevex.location;

/**
 * 工程配置文件
 */ 

public class FeatureConfig {

	/**
	 * 是否是DEBUG
	 */
	public static boolean DEBUG = true;
}
