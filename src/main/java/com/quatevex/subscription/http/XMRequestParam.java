/*
 * Builds the form-style request body for calls to the XM core host. The constructor appends the
 * request path to a base URL. It sets User-Agent, SVER and Cookie headers from the app version and
 * the current session id, and keeps the request code. Callers fill bodyJson through put,
 * setBodyJson or setParams. buildJSON then copies the params map into bodyJson and returns
 * "reqcode=<code>&reqcodeversion=5.3&body=<URL-encoded JSON>". print gives "<code>:<json>" for
 * logging.
 */
package com.quatevex.subscription.http;

import android.util.Log;

import com.quatevex.common.net.http.HttpParam;
import com.quatevex.common.net.http.ResultException;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class XMRequestParam extends HttpParam {

	protected JSONObject bodyJson = new JSONObject();
	private Map<String, Object> params = new HashMap<String, Object>();

	private int mReqCode;

	public XMRequestParam(String strUrl, String requestUrl, int reqCode) {
		super(strUrl + requestUrl);
		addHeader("User-Agent", String.format("zhang tong jia yuan/%s(Android)", ClickUtils.getVersionName(ParentSchoolUtils.getAppContext())));
		addHeader("SVER", "3");
		// The session id is read once, here, so a request built before the session changes keeps
		// the old JSESSIONID.
		addHeader("Cookie", "JSESSIONID=" + ParentSchoolUtils.getSession().getParamApply().getSsid() + ";ClientVersion=" + ClickUtils.getVersionName(ParentSchoolUtils.getAppContext()));
		mReqCode = reqCode;
	}

	public XMRequestParam(String requestUrl, int reqCode) {
		this(HostConfig.getHostConfig().getmXMCoreHost(), requestUrl, reqCode);
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public void addHeader(String header,String value) {
		headers.put(header,value);
	}

	/**
	 * Any exception from JSONObject.put is dropped, so the key is simply not added.
	 */
	public void put(String key, Object value){
		try {
			bodyJson.put(key, value);
		} catch (Exception e) {
		}
	}

	/**
	 * If the text does not parse, the stack trace is printed and bodyJson keeps its earlier
	 * content.
	 */
	public void setBodyJson(String json) {
		try {
			bodyJson = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String buildJSON() throws ResultException {
		// The map is copied in when the body is built, so a params entry overwrites a key of the
		// same name set through put. The copy happens on every call.
		if(params.size() > 0) {
			for (Map.Entry<String,Object> param : params.entrySet()) {
				put(param.getKey(), param.getValue());
			}
		}
		StringBuilder stringBuilder = new StringBuilder();
		try {
			stringBuilder.append("reqcode=")
					.append(mReqCode)
					.append("&reqcodeversion=")
					.append("5.3")
					.append("&body=")
					.append(URLEncoder.encode(bodyJson.toString(), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, the string ends at "&body=" with no body value.
			Log.e("request", "buildJSON encoding fail:" + e.getMessage());
		}
		return stringBuilder.toString();
	}

	@Override
	public String print() {
		return mReqCode + ":" + bodyJson.toString();
	}
}
