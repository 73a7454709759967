/*
 * Serializable pair of strings: a server time and an upgrade module version. Both are stored as
 * given without parsing, so callers convert the time themselves.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class RetRecordStart implements KeepClass, Serializable {

	private static final long serialVersionUID = -3979213749957725607L;
	
	private String servertime;

	private String upgrademodulsversion;

	public String getServertime() {
		return servertime;
	}

	public void setServertime(String servertime) {
		this.servertime = servertime;
	}

	public String getUpgrademodulsversion() {
		return upgrademodulsversion;
	}

	public void setUpgrademodulsversion(String upgrademodulsversion) {
		this.upgrademodulsversion = upgrademodulsversion;
	}

}
