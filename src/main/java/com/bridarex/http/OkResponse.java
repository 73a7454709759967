/*
 * Parses the raw HTTP response text into a JSON object and keeps its return code, message and body
 * for subclasses, which call this before reading mBody or mJson. When the body carries a non-empty
 * auto-login token, that token is saved into the current user's info. Any parse failure is
 * swallowed, so the code keeps its "-1" default and the error-code helper decides the outcome.
 */
package com.bridarex.http;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bridarex.http.callback.HttpResponseHelper;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.utils.KeepClass;

/**
 * 解析接口返回的通用字段（returncode、message、body）
 */
public class OkResponse extends HttpTask implements KeepClass {

	/**
	 * "-1" means no return code could be read.
	 */
	public String mCode = "-1";
	public JsonObject mBody;
	public JsonObject mJson;
	public String msg;

	@Override
	public boolean exchange() {
		try {
			init();
			if (!TextUtils.isEmpty(result.getContent())) {
				mJson = new JsonParser().parse(result.getContent()).getAsJsonObject();
				mCode = mJson.get("returncode").getAsString();
				msg = mJson.get("message").getAsString();

				try {
					// A body that is missing or not an object becomes an empty object, so the
					// token check below and subclasses can still read it.
					mBody = mJson.get("body").getAsJsonObject();
				} catch (Exception e) {
					mBody = new JsonObject();
				}

				// 返回中带有新的自动登录token时更新本地用户信息
				try {
					if (mBody.has("snsAutoLoginToken")) {
						String globalToken = mBody.get("snsAutoLoginToken").getAsString();
						if (!TextUtils.isEmpty(globalToken)) {
							UserInfo userInfo = UserManager.getInstance().getUserInfo();
							userInfo.setGlobaltoken(globalToken);
							UserManager.getInstance().setUserInfo(userInfo);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Called even after a failed parse, with code "-1" and an empty message.
		return HttpResponseHelper.handleErrorCode(mCode, msg);
	}

	/**
	 * Clears the previous call's values so a reused task never reports stale data.
	 */
	private void init() {
		mJson = null;
		mCode = "-1";
		msg = "";
		mBody = null;
	}

}
