package com.elraro.entity.ret;

import com.elraro.entity.SystemInfoLatest;

import java.util.ArrayList;

public class RetLastFamilyMsg  extends RetMessage { 
	private ArrayList<SystemInfoLatest> systemInfoLatests;

	public ArrayList<SystemInfoLatest> getSystemInfoLatests() {
		return systemInfoLatests;
	}

	public void setSystemInfoLatests(ArrayList<SystemInfoLatest> systemInfoLatests) {
		this.systemInfoLatests = systemInfoLatests;
	}
}
