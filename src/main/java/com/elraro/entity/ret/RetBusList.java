/*
 * Wraps a list of BusInfo entries behind a single getter/setter pair.
 */
package com.elraro.entity.ret;

import com.elraro.entity.BusInfo;

import java.util.ArrayList;

public class RetBusList extends RetMessage{
	private ArrayList<BusInfo> list;

	public ArrayList<BusInfo> getList() {
		return list;
	}

	public void setList(ArrayList<BusInfo> list) {
		this.list = list;
	}
	
}
