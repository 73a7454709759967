package com.elraro.entity.ret;

public class RetMonth extends RetMessage {
	private String beginmouth;
	private String nowmouth;

	public String getBeginmouth() {
		return beginmouth;
	}

	public void setBeginmouth(String beginmouth) {
		this.beginmouth = beginmouth;
	}

	public String getNowmouth() {
		return nowmouth;
	}

	public void setNowmouth(String nowmouth) {
		this.nowmouth = nowmouth;
	}

}
