/*
 * A plain data holder for the values that SelectPayWayDialog.onWXLaunchMini reads: the parent app
 * id, the original id, the type and the detail page path.
 */
package com.bridarex.pay;

import com.quatevex.common.utils.KeepClass;

public class WxMiniAppInfo implements KeepClass {
	/**
	 * 父应用appID
	 */
	private String parentAppId;
	/**
	 * 父应用原始ID
	 */
	private String parentOriginalId;
	/**
	 * 小程序类型   0-正式版，1-测试版，2-体验版
	 */
	private int type;
	/**
	 * 小程序详情页路径
	 */
	private String appletDetailPage;

	public String getAppletDetailPage() {
		return appletDetailPage;
	}

	public void setAppletDetailPage(String appletDetailPage) {
		this.appletDetailPage = appletDetailPage;
	}

	public String getParentAppId() {
		return parentAppId;
	}
	public void setParentAppId(String parentAppId) {
		this.parentAppId = parentAppId;
	}
	public String getParentOriginalId() {
		return parentOriginalId;
	}
	public void setParentOriginalId(String parentOriginalId) {
		this.parentOriginalId = parentOriginalId;
	}
	/**
	 * onWXLaunchMini treats any value other than 1 or 2, not only 0, as the release version.
	 */
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
