package com.elraro.entity.ret;

import java.util.ArrayList;
import java.util.Map;

public class RetRankMonth extends RetMessage {
	// 数据源
	private Map<String, ArrayList<Object>> mapDate;

	public Map<String, ArrayList<Object>> getMapDate() {
		return mapDate;
	}

	public void setMapDate(Map<String, ArrayList<Object>> mapDate) {
		this.mapDate = mapDate;
	}
}
