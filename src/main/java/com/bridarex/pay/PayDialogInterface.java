/*
 * Callbacks that SelectPayWayDialog implements to receive pay-way, Alipay, WeChat pay and mini
 * program results, or a failure message.
 */
package com.bridarex.pay;

public interface PayDialogInterface {

	void onGetPaywaySuccess(PayWayBean payWayBean);

	void onGetAliPaySuccess(AliPayBean aliPayBean);

	void onGetWxPaySuccess(WxPayBean wxPayBean);

	void onGetWxMiniAppInfoSuccess(WxMiniAppInfo wxMiniAppInfo);

	void onFail(String msg);

}
