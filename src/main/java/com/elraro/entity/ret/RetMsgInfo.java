package com.elraro.entity.ret;

import com.elraro.entity.MsgInfo;

import java.util.ArrayList;

public class RetMsgInfo extends RetMessage{
	private ArrayList<MsgInfo> msginfolist;
	private int selindex;
	 
	public int getSelindex() {
		return selindex;
	}

	public void setSelindex(int selindex) {
		this.selindex = selindex;
	}

	public ArrayList<MsgInfo> getMsginfolist() {
		return msginfolist;
	}

	public void setMsginfolist(ArrayList<MsgInfo> msginfolist) {
		this.msginfolist = msginfolist;
	}
}
