/*
 * Sends statistics and share events to the server as HTTP requests. Each method builds a request
 * parameter object from a path and a few fields, then passes it to a new HttpHelper together with
 * the caller's callback and activity. uploadEventEx and uploadAdsEventEx use the log server host
 * from HostConfig, while the other methods give only a path. No state is kept between calls.
 */
package com.bridarex.http;

import android.util.Log;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

/**
 * 统计服务接口
 */
public class ZLStatistics implements com.quatevex.subscription.http.SzyProtocolContract.IStatistics {
	public ZLStatistics() {
	}

	@Override
	public void uploadEvent(String ztId, String data, HttpBack callBack, XActivity activity) {

		// Only data is sent; ztId is accepted to satisfy the interface but never put into the
		// request.
		CommunityRequestParam param = new CommunityRequestParam("/stat/save");
		param.put("data", data);
		HttpHelper httpHelper = new HttpHelper();
		httpHelper.request(param, callBack, activity);
	}

	public void uploadEventEx(String data, HttpBack callBack, XActivity activity) {
		// Same path as uploadEvent, but sent to the log server host instead of the default host.
		CommunityRequestParam param = new CommunityRequestParam(HostConfig.getInstance().getLogServerUrl(), "/stat/save");
		param.put("data", data);
		HttpHelper httpHelper = new HttpHelper();
		httpHelper.request(param, callBack, activity);
	}

	public void uploadAdsEventEx(String data, HttpBack callBack, XActivity activity) {

		CommunityRequestParam param = new CommunityRequestParam(HostConfig.getInstance().getLogServerUrl(), "/stat/saveData");
		param.put("data", data);
		HttpHelper httpHelper = new HttpHelper();
		httpHelper.request(param, callBack, activity);
	}

	@Override
	public void shareEvent(String src, String platform, String url, HttpBack callBack,XActivity activity) {
		CommunityRequestParam param = new CommunityRequestParam("/share");
		param.put("src", src);
		param.put("url", url);
		param.put("platform",platform);
		HttpHelper httpHelper = new HttpHelper();
		httpHelper.request(param, callBack, activity);
	}


	@Override
	public void shareHomeSchooEvent(String shareurl, String shareto, String sharetype, HttpBack callBack,XActivity activity) {
		try {
			XMRequestParam param = new XMRequestParam("/sharemessage/shareMessage", 1229);
			param.put("shareurl", shareurl);
			// Integer.valueOf throws NumberFormatException for null or non-numeric text. The catch
			// then logs the error, no request is sent, and the callback is never called.
			param.put("shareto", Integer.valueOf(shareto));
			param.put("sharetype", Integer.valueOf(sharetype));
			HttpHelper httpHelper = new HttpHelper();
			httpHelper.request(param, callBack, activity);
		}catch (Exception e){
			Log.e("request","shareHomeSchooEvent:"+e.getMessage());
		}
	}

}
