package com.elraro.entity.ret;

import com.elraro.entity.LifeRecord;

import java.util.ArrayList;

public class RetLifeRecordLatest extends RetMessage{
	private ArrayList<LifeRecord> growuplist;

	public ArrayList<LifeRecord> getGrowuplist() {
		return growuplist;
	}

	public void setGrowuplist(ArrayList<LifeRecord> growuplist) {
		this.growuplist = growuplist;
	}
}
