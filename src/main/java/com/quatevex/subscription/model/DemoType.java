/*
 * Pairs a state string with an info string; both are stored as given and start as null.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class DemoType implements Serializable {

	private String state;
	private String info;

	public String getInfo() {
		return info;
	}

	public void setInfo(String mInfo) {
		this.info = mInfo;
	}

	public String getState() {
		return state;
	}

	public void setState(String mState) {
		this.state = mState;
	}
}
