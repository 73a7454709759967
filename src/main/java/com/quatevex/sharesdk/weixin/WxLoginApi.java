/*
 * Runs WeChat sign-in. login builds the IWXAPI once, checks that WeChat is installed, sets this
 * object as WxTransferActivity's static login handler and sends a SendAuth request. The reply
 * arrives through handleIntent, which feeds the intent to the IWXAPI with a caller-supplied event
 * handler. onResp then maps the SendAuth result onto OnLoginListener. handleIntent needs login to
 * have created api first.
 */
package com.quatevex.sharesdk.weixin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

import com.quatevex.sharesdk.OnLoginListener;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxLoginApi {

	private IWXAPI api;
	private Context context;
	private OnLoginListener listener;
	private Activity activity;
	private String appId;

	public WxLoginApi(Context context, String appId, OnLoginListener listener) {
		this.context = context;
		this.listener = listener;
		this.appId=appId;
	}

	public void login() {
		if (api == null) {
			String appKey =appId;
			// The constructor's appId wins. The wx_appkey meta-data entry is read only when appId
			// is null or empty, and if that entry is also absent the key stays empty.
			if(TextUtils.isEmpty(appKey)) {
				try {
					ApplicationInfo appInfo = context.getPackageManager()
							.getApplicationInfo(context.getPackageName(),
									PackageManager.GET_META_DATA);
					Object metaKey = appInfo.metaData != null ? appInfo.metaData.get("wx_appkey") : null;
					if (metaKey != null) {
						appKey = metaKey.toString();
					}
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			
			api = WXAPIFactory.createWXAPI(context, appKey);
			api.registerApp(appKey);
		}

		// 检查是否安装微信
		if (!api.isWXAppInstalled()) {
			if (listener != null) {
				listener.onErrorUninstallWx();
			}
			return;
		}
		
		// Clearing the share handler leaves loginApi as the only one of the two static handlers
		// that is set.
		WxTransferActivity.setShareApi(null);
		WxTransferActivity.setLoginApi(this);

		// 授权
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "com.bridarex";
		api.sendReq(req);
	}

	// 消息回调
	public void handleIntent(Intent intent, IWXAPIEventHandler activity) {
		if (intent != null) {
			api.handleIntent(intent, activity);
		}
	}
	
	public void attachActivity(Activity activity) {
		this.activity = activity;
	}

	public void onReq(BaseReq req) {
	}

	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp) {
			// Without a listener the method returns here, which also skips finishing the attached
			// activity.
			if (listener == null) {
				return;
			}

			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				SendAuth.Resp respAuth = (SendAuth.Resp) resp;
				if (respAuth != null) {
					listener.onSucess(resp);

				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				listener.onCancel();
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				listener.onError("用户拒绝授权");
				break;
			case BaseResp.ErrCode.ERR_UNSUPPORT:
			case BaseResp.ErrCode.ERR_COMM:
			case BaseResp.ErrCode.ERR_SENT_FAILED:
				listener.onError(resp.errStr);
				break;

			default:
				listener.onError(resp.errStr);
				break;
			}

			// Whatever the result, the activity given to attachActivity is finished. The reference
			// is then dropped so a later response cannot finish it again.
			try {
				if(activity!= null) {
					activity.finish();
					activity=null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
