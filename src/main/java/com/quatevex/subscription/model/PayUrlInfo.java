/*
 * Pairs a page URL and a share URL in a serializable holder whose accessors only store and return
 * them.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class PayUrlInfo implements Serializable{
	private static final long serialVersionUID = -8152311908867355838L;
	private String pageurl;
	private String shareurl;
	
	public String getPageurl() {
		return pageurl;
	}
	public void setPageurl(String pageurl) {
		this.pageurl = pageurl;
	}
	public String getShareurl() {
		return shareurl;
	}
	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}
}
