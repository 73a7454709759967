package com.elraro.entity.ret;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RetRecordStart extends RetMessage {
	@JsonProperty("servertime")
	private String servertime;
	@JsonProperty("upgrademodulsversion")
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
