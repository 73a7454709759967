/*
 * Implementers return one string per run mode, matching the test, prod and dev names in Constant.
 */
package com.bridarex.pay.hybrid.etc;

public interface IEnvEnum {

	String testValue();

	String prodValue();

	String devValue();

}
