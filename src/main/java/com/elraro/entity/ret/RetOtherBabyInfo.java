package com.elraro.entity.ret;

import com.elraro.entity.BabyInfo;

public class RetOtherBabyInfo extends RetMessage{
	private BabyInfo babyInfo;

	public BabyInfo getBabyInfo() {
		return babyInfo;
	}

	public void setBabyInfo(BabyInfo babyInfo) {
		this.babyInfo = babyInfo;
	}
}
