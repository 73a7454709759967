/*
 * Summarises a picture and video store: a count for each kind as an int, plus a URL for each kind.
 * Each accessor stores or returns its field unchanged.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class PicCloudIndex implements Serializable {
	
	private static final long serialVersionUID = -18122597831038378L;
	/**
	 * Counts are primitives, so a count that is never set reads 0, the same as an empty store.
	 */
	private int picnum;
	private int videonum;
	private String picurl;
	private String videourl;
	
	public String getVideourl() {
		return videourl;
	}
	public void setVideourl(String videourl) {
		this.videourl = videourl;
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
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

}
