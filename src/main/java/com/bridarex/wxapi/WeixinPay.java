/*
 * Builds a WeChat Pay `PayReq` from prepaid-order parameters and hands it to the WeChat open SDK.
 * One `pay` overload reads the parameters from a JSON string and records `out_trade_no` for
 * `getOrderNo`. The other `pay` overload and `ZFpay` read them from a `WxPayBean` and log the
 * outcome. Every path stores the app id in the static `WX_APPID`, registers it and sends the
 * request only if registration succeeds. Exceptions are caught and dropped.
 */
package com.bridarex.wxapi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bridarex.pay.bean.WxPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WeixinPay {

	/**
	 * Static and overwritten by each pay call, so every instance sees the app id of the most
	 * recent call.
	 */
	public static String WX_APPID = "";

	private String orderNo;

	public void pay(Context context, String sPayInfo) {
		try {
			// Reset first, so `getOrderNo` returns null when the string is empty or parsing fails
			// before `out_trade_no` is read.
			orderNo = null;
			if (!TextUtils.isEmpty(sPayInfo)) {
				JSONObject json;
				json = new JSONObject(sPayInfo);
				// `getString` throws when a key is missing, which ends the call before anything is
				// sent.
				WX_APPID = json.getString("appid");

				PayReq req = new PayReq();
				req.appId			= WX_APPID;
				req.partnerId		= json.getString("partnerid");
				req.prepayId		= json.getString("prepayid");
				req.nonceStr		= json.getString("noncestr");
				req.timeStamp		= json.getString("timestamp");
				req.packageValue	= json.getString("package");
				req.sign			= json.getString("sign");
				// `optString` yields an empty string rather than throwing when `out_trade_no` is
				// absent.
				orderNo = json.optString("out_trade_no");
				req.extData			= "app data"; // optional

				// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
				IWXAPI msgApi = WXAPIFactory.createWXAPI(context, WX_APPID);
				// The request goes out only after the app id has registered with the SDK.
				if(msgApi.registerApp(WX_APPID)){
					msgApi.sendReq(req);
				}
			}
		} catch (Exception e) {

		}
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void pay(Context context,WxPayBean payBean) {
		try {
			PayReq req = new PayReq();
			// The bean variants use this fixed app id, not one taken from `payBean`.
			WX_APPID		= "YOUR_WX_APPID";
			req.appId		= WX_APPID;
			req.partnerId	= payBean.getPartnerId();
			req.prepayId	= payBean.getPrepayId();
			req.nonceStr	= payBean.getNonceStr();
			req.timeStamp	= payBean.getTimestamp();
			req.packageValue= payBean.getPackage();
			req.sign		= payBean.getPaySign();
			req.extData		= "app data"; // optional

			// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
			IWXAPI msgApi = WXAPIFactory.createWXAPI(context, WX_APPID);
			if(msgApi.registerApp(WX_APPID)){
				// The `sendReq` result is only logged and not returned to the caller.
				boolean isRetCode = msgApi.sendReq(req);
				Log.i("wxpay","api.sendReq(req) ret="+isRetCode);
			}else{
				Log.i("wxpay","api.registerApp failed");
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Performs the same steps as the `WxPayBean` overload of `pay`.
	 */
	public void ZFpay(Context context,WxPayBean payBean) {
		try {
			PayReq req = new PayReq();
			WX_APPID		= "YOUR_WX_APPID";
			req.appId		= WX_APPID;
			req.partnerId	= payBean.getPartnerId();
			req.prepayId	= payBean.getPrepayId();
			req.nonceStr	= payBean.getNonceStr();
			req.timeStamp	= payBean.getTimestamp();
			req.packageValue= payBean.getPackage();
			req.sign		= payBean.getPaySign();
			req.extData		= "app data"; // optional

			// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
			IWXAPI msgApi = WXAPIFactory.createWXAPI(context, WX_APPID);
			if(msgApi.registerApp(WX_APPID)){
				boolean isRetCode = msgApi.sendReq(req);
				Log.i("wxpay","api.sendReq(req) ret="+isRetCode);
			}else{
				Log.i("wxpay","api.registerApp failed");
			}
		} catch (Exception e) {

		}
	}
}
