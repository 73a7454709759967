/*
 * Holds the title, content and message URL for a share; the fields are package-private, and unlike
 * its neighbours the class is neither Serializable nor KeepClass.
 */
package com.bridarex.model;

public class ShareWXinfo{
	
	String wxtitle;
	String wxcontent;
	String sharemsgurl;
	
	public String getWxtitle() {
		return wxtitle;
	}
	public void setWxtitle(String wxtitle) {
		this.wxtitle = wxtitle;
	}
	public String getWxcontent() {
		return wxcontent;
	}
	public void setWxcontent(String wxcontent) {
		this.wxcontent = wxcontent;
	}
	public String getSharemsgurl() {
		return sharemsgurl;
	}
	public void setSharemsgurl(String sharemsgurl) {
		this.sharemsgurl = sharemsgurl;
	}
	
	
}
