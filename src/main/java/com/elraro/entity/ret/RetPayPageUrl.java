package com.elraro.entity.ret;

public class RetPayPageUrl extends RetMessage {
	private String pageurl;

	public String getPageurl() {
		return pageurl;
	}

	public void setPageurl(String pageurl) {
		this.pageurl = pageurl;
	}
}
