package com.elraro.entity.ret;

public class RetPicCloudIndexAll extends RetMessage {
	private String picurl;
	private int picnum;
	private int videonum;
	private String videourl;
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public int getPicnum() {
		return picnum;
	}
	public void setPicnum(int picnum) {
		this.picnum = picnum;
	}
	public int getVideonum() {
		return videonum;
	}
	public void setVideonum(int videonum) {
		this.videonum = videonum;
	}
	public String getVideourl() {
		return videourl;
	}
	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}
	
	
}
