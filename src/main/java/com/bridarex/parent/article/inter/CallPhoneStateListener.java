/*
 * Callbacks for the three phone call states: ringing, answered, idle.
 */
package com.bridarex.parent.article.inter;

public interface CallPhoneStateListener {

	/**
	 * 电话铃响状态
	 */
	void phoneRinging();

	/**
	 * 电话接听状态
	 */
	void phoneAnswer();

	/**
	 * 电话挂断状态
	 */
	void phoneIdle();
}
