/*
 * Connects the logging library's HTTP hook to the app's own HTTP helper. Each request goes to the
 * configured log host with the data as its JSON body, and the raw response body is passed back
 * unparsed to the library's callback.
 */
package com.bridarex.base.flog;

import android.util.Log;

import com.bridarex.http.HostConfig;
import com.bridarex.http.OkResponse;
import com.bridarex.http.XMRequestParam;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;
import com.calvorix.http.HttpResultModel;
import com.elraro.trunk.libflog.http.IThridHttpService;
import com.elraro.trunk.libflog.http.ThirdCallBack;

public class LogHttpProxy implements IThridHttpService {

	@Override
	public void httpRequest(String url, int backType, String data,
			final ThirdCallBack thirdCallBack) {

		XMRequestParam requestParam = new XMRequestParam(HostConfig.getHostConfig().getFLogHost(), url, backType);
		requestParam.setBodyJson(data);
		Log.d("HttpService","request:"+requestParam.print());
		// Only onResponse is overridden here, so this is the only place the library's callback is
		// called.
		new HttpHelper().requestNet(requestParam, new HttpBack<HttpResultModel<OkResponse>>(new OkResponse()) {
			@Override
			public void onResponse(HttpResultModel<OkResponse> result) {
				Log.d("HttpService","response:"+result.result.mBody);
				thirdCallBack.onResponse(result.result.mBody);
			}
		});
	}

}
