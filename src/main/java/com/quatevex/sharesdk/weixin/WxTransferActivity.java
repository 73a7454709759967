/*
 * Holds the share and login objects in static fields, so this WechatHandlerActivity subclass can
 * reach them when WeChat calls back.
 */
package com.quatevex.sharesdk.weixin;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WxTransferActivity extends WechatHandlerActivity {
	protected static WxShareApi shareApi;
	protected static WxLoginApi loginApi;

	public static void setShareApi(WxShareApi api) {
		shareApi = api;
	}

	public static void setLoginApi(WxLoginApi loginApi) {
		WxTransferActivity.loginApi = loginApi;
	}

}
