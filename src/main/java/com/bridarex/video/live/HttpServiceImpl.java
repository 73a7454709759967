/*
 * Sends a synchronous POST to the configured server and returns the response's "body" object as a
 * JSON string, with the top-level returncode and message copied into it. No active network, a
 * non-success status, a missing "body" object or any exception all give an empty string.
 */
package com.bridarex.video.live;

import com.bridarex.http.HostConfig;
import com.bridarex.http.XMRequestParam;
import com.bridarex.pay.common.util.LogUtil;
import com.elraro.sdk.m.IThridHttpService;
import com.quatevex.common.Core;
import com.quatevex.common.net.http.HttpConnect;
import com.quatevex.common.net.http.HttpConnectResult;
import com.quatevex.common.utils.DeviceUtil;

import org.json.JSONObject;

public class HttpServiceImpl implements IThridHttpService {
	@Override
	public String postRequest(String path, int reqCode, String bodyJson){
		try {
			XMRequestParam request = new XMRequestParam(HostConfig.getInstance().getServerUrl(), path, reqCode);
			request.setBodyJson(bodyJson);
			LogUtil.info("HttpService", "request:"+request.print());
			// The request is built and logged before this check, so it is logged even when
			// offline.
			if (!DeviceUtil.isActiveNetworkConnected(Core.getContext())){
				return "";
			}

			//同步请求
			HttpConnect httpConnect = new HttpConnect(Core.getContext());
			HttpConnectResult result = httpConnect.requestSync(request);
			if (result.getResponse().isSuccessful()){
				String json = result.getResponse().body().string();
				JSONObject jsonObject = new JSONObject(json);
				JSONObject jsonObjectBody = jsonObject.getJSONObject("body");

				//add the validate param.
				jsonObjectBody.put("returncode", jsonObject.optString("returncode"));
				jsonObjectBody.put("message", jsonObject.optString("message"));

				return jsonObjectBody.toString();
			}
			// Only the non-success path reaches here; the body is closed without being read before
			// falling through to the empty result.
			result.getResponse().body().close();
		}catch (Exception e){
			e.printStackTrace();
			return "";
		}
		return "";
	}

}
